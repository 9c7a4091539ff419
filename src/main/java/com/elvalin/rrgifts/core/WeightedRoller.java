package com.elvalin.rrgifts.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.random.RandomGenerator;

/**
 * Weighted selection with one roll over a cumulative weight table.
 * Zero-weight entries are skipped; negative weights are rejected.
 */
public final class WeightedRoller<T> {
    private final List<T> items = new ArrayList<>();
    /**
     * Running totals, strictly increasing since zero weights are skipped; weights 3,0,2 store
     * items A,C with cumulative 3,5.
     */
    private final List<Long> cumulative = new ArrayList<>();
    private final long total;

    public WeightedRoller(List<Map.Entry<T, Integer>> entries) {
        // A long sum cannot overflow for any realistic number of int weights.
        long sum = 0;
        for (var e : entries) {
            int w = e.getValue();
            if (w < 0) {
                throw new IllegalArgumentException("Negative weight " + w + " for " + e.getKey());
            }
            if (w == 0) continue;
            sum += w;
            items.add(e.getKey());
            cumulative.add(sum);
        }
        // An empty list, or one with only zero weights, is rejected so roll never asks nextLong
        // for a zero bound.
        if (sum <= 0) {
            throw new IllegalArgumentException("Total weight must be greater than 0");
        }
        total = sum;
    }

    /** Pick one entry with a single RNG call. */
    public T roll(RandomGenerator rng) {
        // r lies in [0,total); with cumulative 3,5, r of 0-2 picks A and 3-4 picks C, giving odds
        // 3/5 and 2/5.
        long r = rng.nextLong(total);
        for (int i = 0; i < items.size(); i++) {
            if (r < cumulative.get(i)) return items.get(i);
        }
        throw new IllegalStateException("unreachable");
    }
}
