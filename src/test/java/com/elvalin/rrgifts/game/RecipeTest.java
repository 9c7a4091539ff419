/*
 * Checks that the empty-gift-box recipe crafts a box by default and cannot be crafted once the
 * config sets include_empty_gift_feature to false.
 */
package com.elvalin.rrgifts.game;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import net.minecraft.resources.Identifier;
import net.minecraft.server.Main;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RecipeTest {
    private static final Identifier RECIPE = Identifier.parse("russianroulettegifts:empty_gift_box");

    @Test
    void recipeCraftsAnEmptyBox(@TempDir Path dir) throws Exception {
        assertTrue(GiftItems.isEmptyBox(Main.start(dir).server().craft(RECIPE)));
    }

    @Test
    void recipeIsSkippedWhenFeatureIsOff(@TempDir Path dir) throws Exception {
        Game.writeConfig(dir, "{\"version\":1,\"include_empty_gift_feature\":false,\"tiers\":[]}");
        // craft returns null when no recipe with that id is loaded.
        assertNull(Main.start(dir).server().craft(RECIPE));
    }
}
