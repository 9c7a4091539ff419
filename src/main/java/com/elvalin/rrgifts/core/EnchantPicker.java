package com.elvalin.rrgifts.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.random.RandomGenerator;

/**
 * Deterministic, seeded selection of random enchantments for a {@code random_enchants} gift.
 * Pure Java — the only randomness is the injected {@link RandomGenerator}, and the output is
 * a plain ordered map, so the same seed yields the same result.
 *
 * Rules: how many to add = uniform{min..max} of the NEW ones; candidates = the applicable,
 * non-curse defs not already on the item; pick one at a time, a level uniform in
 * [1, (1-level → 1 only) | maxLevel + overMax], then drop anything exclusive-conflicting
 * (both directions) so a mixed lot can never be incompatible. Starts from {@code existing}.
 */
public final class EnchantPicker {
    private EnchantPicker() {}

    public static Map<String, Integer> pickRandom(List<EnchantDef> applicable, Map<String, Integer> existing,
                                                  Outcome.RandomEnchants spec, RandomGenerator rng) {
        Map<String, Integer> result = new LinkedHashMap<>(existing);
        // The range includes both ends. For min 1 and max 3, nextInt(3) gives 0 to 2, so the
        // target is 1 to 3 new enchantments. Existing ones do not count toward it.
        int target = spec.min() + rng.nextInt(spec.max() - spec.min() + 1);

        List<EnchantDef> chosen = new ArrayList<>();
        List<EnchantDef> pool = new ArrayList<>();
        List<EnchantDef> existingDefs = new ArrayList<>();
        for (EnchantDef d : applicable) {
            // Enchantments already on the item are never re-picked or re-levelled. Their existing
            // levels stay as they are in the result.
            if (existing.containsKey(d.id())) existingDefs.add(d);
            else if (!d.curse()) pool.add(d);
        }
        // Drop any candidate that is mutually exclusive with something already on the item
        // — exclusivity is two-way.
        pool.removeIf(c -> existingDefs.stream().anyMatch(c::conflictsWith)
                || existing.keySet().stream().anyMatch(id -> c.exclusiveWith().contains(id)));

        // The loop may stop short of target once conflicts or a small pool exhaust the candidates.
        while (chosen.size() < target && !pool.isEmpty()) {
            EnchantDef pick = pool.remove(rng.nextInt(pool.size()));
            chosen.add(pick);
            pool.removeIf(pick::conflictsWith); // mutually exclusive → never a conflicting pair
            // Single-level enchantments never go over max. Otherwise, with maxLevel 3 and overMax
            // 2, the cap is 5 and the level is uniform in 1 to 5.
            int cap = pick.maxLevel() == 1 ? 1 : pick.maxLevel() + spec.overMax();
            int level = 1 + rng.nextInt(cap);
            result.put(pick.id(), level);
        }
        return result;
    }
}
