package com.elvalin.rrgifts.game;

import com.elvalin.rrgifts.RussianRouletteGifts;
import com.elvalin.rrgifts.core.ConfigUpgrade;
import com.elvalin.rrgifts.core.DefaultLoot;
import com.elvalin.rrgifts.core.LootConfigParser;
import com.elvalin.rrgifts.core.LootTable;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

/**
 * Owns the server's active {@link LootTable}. Each load copies any missing or outdated bundled loot
 * defaults into the config directory, then reads {@code config/russian-roulette-gifts.json},
 * validates it against the server's registries, and swaps it in. If the file can't be used, it falls
 * back to bundled defaults instead of leaving an empty loot table active.
 */
public final class ConfigLoader {
    private ConfigLoader() {}

    public static final String FILE_NAME = "russian-roulette-gifts.json";
    public static final String REFERENCE_NAME = "russian-roulette-gifts.default.json";

    /**
     * Written by the server-start reload and lazily by current(), so reads on other threads see
     * the latest swap without locking.
     */
    private static volatile LootTable current;

    /** Loads the config + defaults on every server start. */
    public static void register() {
        ServerLifecycleEvents.SERVER_STARTED.register(server -> RussianRouletteGifts.LOGGER.info(reload(server)));
    }

    /** The active loot table; falls back to a freshly loaded bundled default if not yet loaded. */
    public static LootTable current() {
        // Read the volatile once so the null check and the return see the same table. Two racing
        // callers may both load defaults; either result is a complete table.
        LootTable table = current;
        if (table == null) {
            table = DefaultLoot.load();
            current = table;
        }
        return table;
    }

    /** Re-read, validate, and swap in the config; returns a status message. */
    public static String reload(MinecraftServer server) {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        try {
            // Runs before the parse so a missing config is written first and the reader below
            // always has a file to open.
            upgrade(path, path.resolveSibling(REFERENCE_NAME));
            LootTable table;
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                table = LootConfigParser.parse(reader);
            }
            // Validation runs before the swap, so a table that fails it never becomes current and
            // the previous table stays until useDefaults replaces it.
            LootValidator.validate(table, server.registryAccess());
            current = table;
            return "Loaded loot config from " + path + " (" + table.tiers().size() + " tiers)";
        } catch (Exception exception) {
            RussianRouletteGifts.LOGGER.error("Invalid loot config {}: {}. Falling back to bundled defaults.", path, exception.getMessage());
            return useDefaults(server, exception.getMessage());
        }
    }

    /**
     * Copy the bundled default loot to {@code reference} (rewritten every boot) and, if the live
     * {@code config} is missing or an untouched prior default, install/refresh it too.
     */
    private static void upgrade(Path path, Path reference) throws IOException {
        byte[] bundled;
        try (InputStream in = DefaultLoot.class.getResourceAsStream(DefaultLoot.RESOURCE)) {
            if (in == null) throw new IOException("bundled default_loot.json missing");
            bundled = in.readAllBytes();
        }
        // A null hash means the file is absent; decide receives the live config, the last
        // reference written and the bundled default, and chooses from those three.
        String configSha = Files.exists(path) ? ConfigUpgrade.sha256(Files.readAllBytes(path)) : null;
        String referenceSha = Files.exists(reference) ? ConfigUpgrade.sha256(Files.readAllBytes(reference)) : null;
        ConfigUpgrade action = ConfigUpgrade.decide(configSha, referenceSha, ConfigUpgrade.sha256(bundled));
        // Needed on a first run, when the config directory may not exist and both writes below
        // would fail.
        Files.createDirectories(path.getParent());
        switch (action) {
            case WRITE -> {
                Files.write(path, bundled);
                RussianRouletteGifts.LOGGER.info("Wrote default loot config to {}", path);
            }
            case REPLACE -> {
                Files.write(path, bundled);
                RussianRouletteGifts.LOGGER.info("Loot config {} was an unedited older default; updated it to this version's default", path);
            }
            case KEEP_OUTDATED -> RussianRouletteGifts.LOGGER.warn(
                    "Your edited loot config {} is based on an older default. Keeping your edits. Compare it with {} to pick up new loot.",
                    path, reference);
            // Any other action leaves the live config alone.
            default -> {}
        }
        // Written after decide has read the old reference, so this boot compares against the
        // previous default and the next boot against this one.
        Files.write(reference, bundled); // MUST always be at the newest version
    }

    /** Broken/invalid user config: fall back to bundled defaults so gifts still open, and return the error for the reload message. */
    private static String useDefaults(MinecraftServer server, String reason) {
        try {
            LootTable defaults = DefaultLoot.load();
            // A default that fails validation is still installed; only a failure to load it at all
            // leaves current unchanged.
            try {
                LootValidator.validate(defaults, server.registryAccess());
            } catch (Exception invalid) {
                // The bundled default references something absent on this server. Still better than no loot.
                RussianRouletteGifts.LOGGER.error("BUNDLED DEFAULT LOOT FAILED VALIDATION: {}", invalid.getMessage());
            }
            current = defaults;
            return "Config error: " + reason + " -- using bundled default loot.";
        } catch (Exception defaultsBroken) {
            RussianRouletteGifts.LOGGER.error("Bundled default loot unusable", defaultsBroken);
            return "Config error: " + reason + " -- and the bundled defaults failed to load: " + defaultsBroken.getMessage();
        }
    }
}
