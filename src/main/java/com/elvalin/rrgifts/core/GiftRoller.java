package com.elvalin.rrgifts.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.random.RandomGenerator;

/** Pure roll: pick a tier by total weight (tiers are weighted), then an outcome by the tier's
 * own weights. Randomness comes from the injected {@link RandomGenerator}. */
public final class GiftRoller {
    public record RolledGift(TierDef tier, Outcome outcome) {}

    private GiftRoller() {}

    public static RolledGift roll(LootTable table, RandomGenerator rng) {
        List<Map.Entry<TierDef, Integer>> tiers = new ArrayList<>();
        // Tiers with weight 0 are still passed in. Whether they can be rolled depends on
        // WeightedRoller.
        for (TierDef t : table.tiers()) tiers.add(Map.entry(t, t.weight()));
        TierDef tier = new WeightedRoller<>(tiers).roll(rng);
        List<Map.Entry<Outcome, Integer>> outs = new ArrayList<>();
        for (WeightedOutcome o : tier.outcomes()) outs.add(Map.entry(o.outcome(), o.weight()));
        // The outcome is rolled from the chosen tier's own weights, and the tier's bonus outcomes
        // are not rolled here. A weight-0 tier can have a zero outcome total, so it relies on
        // never being picked.
        return new RolledGift(tier, new WeightedRoller<>(outs).roll(rng));
    }
}
