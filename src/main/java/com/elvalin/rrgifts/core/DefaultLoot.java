package com.elvalin.rrgifts.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/** Loads the bundled default {@code LootTable} from {@value #RESOURCE}. Pure apart from the
 * classpath read (no Minecraft types). */
public final class DefaultLoot {
    public static final String RESOURCE = "/russianroulettegifts/default_loot.json";

    private DefaultLoot() {}

    public static LootTable load() {
        try (InputStream in = DefaultLoot.class.getResourceAsStream(RESOURCE)) {
            // getResourceAsStream returns null rather than throwing when the file is absent from
            // the jar, so that case needs its own message.
            if (in == null) throw new LootConfigException("Bundled default loot missing: " + RESOURCE);
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return LootConfigParser.parse(r);
            }
        } catch (IOException e) {
            // IO failures are rewrapped so callers only handle LootConfigException; parse errors
            // from LootConfigParser pass through unchanged.
            throw new LootConfigException("Cannot read bundled default loot: " + e.getMessage(), e);
        }
    }
}
