package com.elvalin.rrgifts.core;

import java.util.List;

/**
 * A full loot table: the weighted outcome tiers plus the box-capture settings
 * (see {@link CaptureSettings}).
 */
public record LootTable(List<TierDef> tiers, CaptureSettings capture) {

    /** Canonical constructor: copies {@code tiers} and defaults a null {@code capture}. */
    public LootTable {
        // List.copyOf throws on a null list or a null tier, so a table with a missing tier list
        // fails here rather than later.
        tiers = List.copyOf(tiers);
        if (capture == null) capture = CaptureSettings.DEFAULT;
    }

    /** Tiers only, with the default capture settings. */
    public LootTable(List<TierDef> tiers) {
        this(tiers, CaptureSettings.DEFAULT);
    }
}
