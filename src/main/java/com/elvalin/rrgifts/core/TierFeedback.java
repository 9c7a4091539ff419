package com.elvalin.rrgifts.core;

/**
 * The reveal's tier voice: a token a tier id is reduced to. Any tier id the
 * vocabulary does not cover is {@link #UNKNOWN}.
 */
public enum TierFeedback {
    DISASTER,
    CURSED,
    JUNK,
    GOOD,
    JACKPOT,
    /** Any tier the vocabulary does not name. */
    UNKNOWN;

    /** A tier id that is not in the vocabulary, or absent, is {@link #UNKNOWN}. */
    public static TierFeedback of(String tierId) {
        if (tierId == null) {
            return UNKNOWN;
        }
        // Matching is exact and case-sensitive: "Jackpot" maps to UNKNOWN.
        return switch (tierId) {
            case "disaster" -> DISASTER;
            case "cursed" -> CURSED;
            case "junk" -> JUNK;
            case "good" -> GOOD;
            case "jackpot" -> JACKPOT;
            default -> UNKNOWN;
        };
    }
}
