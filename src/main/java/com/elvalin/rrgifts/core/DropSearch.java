package com.elvalin.rrgifts.core;

import java.util.function.IntPredicate;

/**
 * Pure core logic for finding how far a block can drop: the caller supplies the per-offset
 * "is this position passable/air" query.
 */
public final class DropSearch {
    private DropSearch() {}

    /**
     * Highest offset {@code h} in {@code [1..maxHeight]} such that every offset up to and
     * including {@code h} is passable. Returns 0 if offset 1 is not passable, or
     * {@code maxHeight} if the whole range is clear. Stops at the first solid offset.
     */
    public static int highestClear(int maxHeight, IntPredicate isAirAtOffset) {
        int best = 0;
        for (int h = 1; h <= maxHeight; h++) {
            // The scan stops at the first blocked offset, so a gap higher up never counts. For
            // example, with air at 1 and 2, solid at 3 and air at 4, the result is 2.
            if (!isAirAtOffset.test(h)) break;
            best = h;
        }
        return best;
    }
}
