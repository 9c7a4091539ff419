/*
 * Static helpers for the game tests: they build one-tier config JSON, write the live config under
 * dir/config, and look up entities or dropped items in the overworld of a running game.
 */
package com.elvalin.rrgifts.game;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Shared helpers for the game tests: config files and world look-ups. */
final class Game {
    private Game() {}

    /** A config with one tier {@code id} showing {@code message}, holding one outcome ('quotes' allowed). */
    static String oneTier(String id, String message, String outcome) {
        // Quotes are swapped after concatenation, so id, message and outcome must not contain a
        // literal apostrophe.
        return ("{'version':1,'tiers':[{'id':'" + id + "','weight':1,'message':'" + message
                + "','outcomes':[" + outcome + "]}]}").replace('\'', '"');
    }

    static Path config(Path dir) {
        return dir.resolve("config").resolve(ConfigLoader.FILE_NAME);
    }

    static void writeConfig(Path dir, String json) throws IOException {
        // Creates the config folder first, since tests may write a config before the server has
        // ever started.
        Files.createDirectories(config(dir).getParent());
        Files.writeString(config(dir), json);
    }

    static Entity find(Main game, EntityType<?> type) {
        // Returns the first entity of that type in iteration order, or null when there is none.
        return game.server().overworld().getAllEntities().stream()
                .filter(e -> e.getType() == type).findFirst().orElse(null);
    }

    static ItemStack dropped(Main game, Item item) {
        // Unlike find, this throws NoSuchElementException when no matching item lies in the world.
        return game.server().overworld().getAllEntities().stream()
                .filter(e -> e instanceof ItemEntity i && i.getItem().is(item))
                .map(e -> ((ItemEntity) e).getItem()).findFirst().orElseThrow();
    }
}
