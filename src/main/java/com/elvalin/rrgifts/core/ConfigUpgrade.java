package com.elvalin.rrgifts.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/**
 * What to do with the live loot config on boot, decided from three file hashes: the live config,
 * the reference copy of the previous bundled default, and the current bundled default. A null
 * hash means that file is absent. Pure — no file access here.
 */
public enum ConfigUpgrade {
    /** No config yet: write the bundled default. */
    WRITE,
    /** The config is an unedited older default: overwrite it with the bundled default. */
    REPLACE,
    /** The config is edited and the default has changed since: keep it, but warn. */
    KEEP_OUTDATED,
    /** Leave the config as it is. */
    KEEP;

    /** Lower-case hex SHA-256 of {@code data}. */
    public static String sha256(byte[] data) {
        try {
            // SHA-256 yields 32 bytes, so the result is always 64 hex characters, lower case as
            // HexFormat.of() writes them.
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide SHA-256.
            throw new IllegalStateException("SHA-256 not available", e);
        }
    }

    /**
     * Equal hashes are taken to mean equal files. A null reference with an edited config gives
     * KEEP, because there is no old default to compare against.
     */
    public static ConfigUpgrade decide(String configSha, String referenceSha, String bundledSha) {
        if (configSha == null) return WRITE;
        // Checked before the reference, so a config already at the current default is left alone.
        if (configSha.equals(bundledSha)) return KEEP;
        if (configSha.equals(referenceSha)) return REPLACE;
        // An edited config only needs a warning when the default it was based on has changed.
        if (referenceSha != null && !referenceSha.equals(bundledSha)) return KEEP_OUTDATED;
        // Reached when an edited config's reference already equals the current default, or when
        // there is no reference.
        return KEEP;
    }
}
