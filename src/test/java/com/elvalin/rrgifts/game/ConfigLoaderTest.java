/*
 * Checks ConfigLoader's file handling on start and reload against the bundled default_loot.json.
 * On a first start both the config and the reference copy match the bundled bytes. On reload an
 * invalid config gives a status that names the JSON path and falls back to the bundled five tiers.
 * An edited config is kept byte for byte, while an unedited old default is overwritten.
 */
package com.elvalin.rrgifts.game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigLoaderTest {
    /**
     * A valid one-tier config is loaded before each bad case, so a fallback shows up as a change
     * from one tier to five rather than as leftover state.
     */
    private static final String DIRT = Game.oneTier("junk", "Junk", "{'type':'give_item','item':'minecraft:dirt'}");

    private static byte[] bundled() throws Exception {
        // The leading slash resolves the path from the classpath root.
        try (var in = ConfigLoaderTest.class.getResourceAsStream("/russianroulettegifts/default_loot.json")) {
            return in.readAllBytes();
        }
    }

    @Test
    void firstStartWritesConfigAndReference(@TempDir Path dir) throws Exception {
        Main.start(dir);
        assertArrayEquals(bundled(), Files.readAllBytes(Game.config(dir)));
        assertArrayEquals(bundled(), Files.readAllBytes(dir.resolve("config").resolve(ConfigLoader.REFERENCE_NAME)));
        assertEquals(5, ConfigLoader.current().tiers().size());
    }

    @Test
    void invalidConfigFallsBackToBundledDefaults(@TempDir Path dir) throws Exception {
        MinecraftServer server = Main.start(dir).server();
        Map<String, String> cases = Map.of(
                "{ \"version\": 1,", "$",
                Game.oneTier("junk", "Junk", "{'type':'give_item','item':'minecraft:dirt','colour':1}"), "tiers[0].outcomes[0].colour",
                Game.oneTier("junk", "Junk", "{'type':'give_item','item':'minecraft:nope'}"), "tiers[0].outcomes[0].item");
        for (var c : cases.entrySet()) {
            Game.writeConfig(dir, DIRT);
            ConfigLoader.reload(server);
            assertEquals(1, ConfigLoader.current().tiers().size());
            Game.writeConfig(dir, c.getKey());
            String status = ConfigLoader.reload(server);
            assertTrue(status.startsWith("Config error: " + c.getValue() + ":"), status);
            assertTrue(status.contains("using bundled default loot"), status);
            assertEquals(5, ConfigLoader.current().tiers().size(), c.getValue());
        }
    }

    @Test
    void editedConfigSurvivesNewDefault(@TempDir Path dir) throws Exception {
        Game.writeConfig(dir, DIRT);
        // This reference differs from both the config and the bundled default, so the config
        // counts as edited and must survive the start.
        Files.writeString(dir.resolve("config").resolve(ConfigLoader.REFERENCE_NAME), "{\"version\":1}");
        byte[] edited = Files.readAllBytes(Game.config(dir));
        Main.start(dir);
        assertArrayEquals(edited, Files.readAllBytes(Game.config(dir)));
    }

    @Test
    void uneditedOldDefaultIsReplaced(@TempDir Path dir) throws Exception {
        // Builds an old default by changing one value; the assertNotEquals guards that the replace
        // really matched text in the bundled file.
        String old = new String(bundled()).replace("\"max_mobs_per_box\": 30", "\"max_mobs_per_box\": 20");
        assertNotEquals(new String(bundled()), old);
        Game.writeConfig(dir, old);
        Files.writeString(dir.resolve("config").resolve(ConfigLoader.REFERENCE_NAME), old);
        Main.start(dir);
        assertArrayEquals(bundled(), Files.readAllBytes(Game.config(dir)));
    }
}
