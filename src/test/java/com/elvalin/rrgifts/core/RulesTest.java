/*
 * Exercises the pure decision helpers in core with hand-built inputs and no running game.
 * Randomness comes in as a RandomGenerator, so a test can pin the drawn value, seed a
 * SplittableRandom for repeatable sweeps, or pass NO_RNG to prove a rule never draws. Boundary
 * values are picked so each assertion separates neighbouring branches.
 */
package com.elvalin.rrgifts.core;

import static com.elvalin.rrgifts.core.CaptureRules.Result.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SplittableRandom;
import java.util.random.RandomGenerator;
import org.junit.jupiter.api.Test;

class RulesTest {
    /** Any use of this generator fails the test. */
    private static final RandomGenerator NO_RNG = () -> { throw new AssertionError("rng consulted"); };

    @Test
    void weightedRoller() {
        var roller = new WeightedRoller<>(List.of(Map.entry("A", 3), Map.entry("B", 0), Map.entry("C", 2)));
        for (long r = 0; r < 5; r++) {
            long v = r;
            // Returns r directly from the bounded draw and checks that the bound is the total
            // weight 3 + 0 + 2 = 5.
            RandomGenerator at = new RandomGenerator() {
                public long nextLong() { throw new AssertionError(); }
                public long nextLong(long bound) { assertEquals(5, bound); return v; }
            };
            // Draws 0 to 2 fall in A's range [0,3) and draws 3 to 4 in C's range [3,5); B, with
            // weight 0, has no range.
            assertEquals(r < 3 ? "A" : "C", roller.roll(at), "r=" + r);
        }
        // A negative weight, or a total of zero, is rejected when the roller is built.
        assertThrows(IllegalArgumentException.class, () -> new WeightedRoller<>(List.of(Map.entry("A", 1), Map.entry("B", -1))));
        assertThrows(IllegalArgumentException.class, () -> new WeightedRoller<>(List.of(Map.entry("A", 0))));
    }

    @Test
    void enchantPicker() {
        var mending = new EnchantDef("mending", 1, false, Set.of("infinity"));
        // Conflicts are listed on one side only (sharpness lists smite, mending lists infinity),
        // so the assertions below need the picker to honour them in both directions. Vanishing is
        // the only entry with the third argument true, and it is never picked.
        List<EnchantDef> all = List.of(new EnchantDef("sharpness", 5, false, Set.of("smite")),
                new EnchantDef("smite", 5, false, Set.of()), new EnchantDef("unbreaking", 3, false, Set.of()),
                mending, new EnchantDef("infinity", 1, false, Set.of()), new EnchantDef("vanishing", 1, true, Set.of()));
        // Asking for ten new enchantments exhausts the pool, which is why every result has exactly
        // three. The last argument is the over-max allowance, so sharpness tops out at 5 + 2 = 7.
        var many = new Outcome.RandomEnchants(10, 10, 2);
        Map<String, Integer> top = new HashMap<>();
        for (int seed = 0; seed < 300; seed++) {
            var got = EnchantPicker.pickRandom(all, Map.of(), many, new SplittableRandom(seed));
            assertEquals(3, got.size(), got::toString); // one of sharpness/smite, unbreaking, one of mending/infinity
            assertFalse(got.containsKey("sharpness") && got.containsKey("smite"), got::toString);
            assertFalse(got.containsKey("mending") && got.containsKey("infinity"), got::toString);
            assertFalse(got.containsKey("vanishing"), got::toString);
            got.forEach((id, lvl) -> assertTrue(lvl >= 1, got::toString));
            got.forEach((id, lvl) -> top.merge(id, lvl, Math::max));

            // Existing ones keep their level, are never re-picked, and block what conflicts with them either way.
            var kept = EnchantPicker.pickRandom(all, Map.of("smite", 9, "mending", 1), many, new SplittableRandom(seed));
            // Smite blocks sharpness and mending blocks infinity, which leaves only unbreaking to
            // add to the two existing ones.
            assertEquals(Set.of("smite", "mending", "unbreaking"), kept.keySet());
            assertEquals(9, kept.get("smite"));
            // Existing ones do not count toward the number of new ones.
            assertEquals(2, EnchantPicker.pickRandom(all, Map.of("unbreaking", 1),
                    new Outcome.RandomEnchants(1, 1, 0), new SplittableRandom(seed)).size());
        }
        // Level <= maxLevel + overMax, reached; single-level ones stay at 1.
        assertEquals(Map.of("sharpness", 7, "smite", 7, "unbreaking", 5, "mending", 1, "infinity", 1), top);
    }

    @Test
    void curseRule() {
        // VANISHING and BINDING come back as asked without a draw. BINDING with the second
        // argument false throws, and ANY with false falls to VANISHING, also without a draw.
        assertEquals(CurseRule.VANISHING, CurseRule.resolve(Outcome.Curse.VANISHING, true, NO_RNG));
        assertEquals(CurseRule.BINDING, CurseRule.resolve(Outcome.Curse.BINDING, true, NO_RNG));
        assertThrows(IllegalArgumentException.class, () -> CurseRule.resolve(Outcome.Curse.BINDING, false, NO_RNG));
        assertEquals(CurseRule.VANISHING, CurseRule.resolve(Outcome.Curse.ANY, false, NO_RNG));
    }

    @Test
    void dropSearch() {
        // The search returns the offset just below the first blocked one, or the limit when none
        // is blocked: offset 3 blocked gives 2, 1 blocked gives 0, all clear gives 4.
        assertEquals(2, DropSearch.highestClear(4, h -> {
            assertTrue(h <= 3, "probed past the first solid offset");
            return h != 3;
        }));
        assertEquals(0, DropSearch.highestClear(4, h -> h != 1));
        assertEquals(4, DropSearch.highestClear(4, h -> true));
    }

    @Test
    void outcomeText() {
        assertEquals("Diamond Sword", OutcomeText.pretty("minecraft:diamond_sword"));
        // The input "mod:entity/_iron__golem" giving "Iron Golem" shows that only the last path
        // segment is kept, empty pieces between underscores are dropped, and each word is
        // capitalised.
        assertEquals("Iron Golem", OutcomeText.pretty("mod:entity/_iron__golem"));
        var stone = new Outcome.GiveItem("minecraft:stone", 1, 1, Map.of(), null, null, List.of());
        var named = new Outcome.GiveItem("minecraft:stone", 1, 1, Map.of(), null, "Rock", List.of());
        assertEquals("Rock", OutcomeText.describe(named));
        assertEquals("Stone", OutcomeText.describe(new Outcome.Cursed(stone, Outcome.Curse.ANY)));
        assertEquals("Angry Wolf \u00d72", OutcomeText.describe(new Outcome.SpawnMob("minecraft:wolf", 2, true)));
        assertEquals("Another gift!", OutcomeText.describe(new Outcome.NestedGift(1)));
        assertEquals("3 more gifts!", OutcomeText.describe(new Outcome.NestedGift(3)));
    }

    @Test
    void spreadOffsets() {
        // The first offset is the centre, and with seven points the last one lands exactly on
        // radius 5.
        assertEquals(List.of(new SpreadOffsets.Offset(0, 0)), SpreadOffsets.spiral(1, 5));
        var pts = SpreadOffsets.spiral(7, 5);
        assertEquals(7, pts.size());
        pts.forEach(o -> assertTrue(Math.hypot(o.dx(), o.dz()) <= 5 + 1e-9, o::toString));
        assertEquals(5, Math.hypot(pts.get(6).dx(), pts.get(6).dz()), 1e-9);
        assertTrue(SpreadOffsets.spiral(0, 5).isEmpty());
        assertTrue(SpreadOffsets.spiral(-1, 5).isEmpty());
    }

    @Test
    void captureRulesGateOrder() {
        // args: player, dragon, mob, passenger, hostile, hostileAllowed, hitRecently, count, max
        assertEquals(FORBIDDEN, CaptureRules.check(true, false, true, false, false, true, true, 30, 30));
        assertEquals(FORBIDDEN, CaptureRules.check(false, true, true, false, false, true, true, 0, 30));
        assertEquals(FORBIDDEN, CaptureRules.check(false, false, false, false, false, true, true, 0, 30));
        assertEquals(FORBIDDEN, CaptureRules.check(false, false, true, true, false, true, true, 0, 30));
        // A hostile mob gets HOSTILE_DISABLED even though it was not hit and the box is full, so
        // that gate comes before NOT_HIT_RECENTLY and FULL.
        assertEquals(HOSTILE_DISABLED, CaptureRules.check(false, false, true, false, true, false, false, 30, 30));
        assertEquals(NOT_HIT_RECENTLY, CaptureRules.check(false, false, true, false, true, true, false, 30, 30));
        assertEquals(FULL, CaptureRules.check(false, false, true, false, true, true, true, 30, 30));
        assertEquals(OK, CaptureRules.check(false, false, true, false, true, true, true, 29, 30));
    }

    @Test
    void emptyGiftFlagFailsSafe() {
        // Malformed JSON, a non-object, a missing key and the string "false" all read as true;
        // only a JSON boolean false turns the feature off.
        for (String s : List.of("{", "", "[false]", "{}", "{\"include_empty_gift_feature\": \"false\"}")) {
            assertTrue(EmptyGiftFlag.read(new StringReader(s)), s);
        }
        assertFalse(EmptyGiftFlag.read(new StringReader("{\"include_empty_gift_feature\": false}")));
    }

    @Test
    void configUpgrade() {
        assertEquals(ConfigUpgrade.WRITE, ConfigUpgrade.decide(null, "old", "new"));
        assertEquals(ConfigUpgrade.KEEP, ConfigUpgrade.decide("new", "new", "new"));
        assertEquals(ConfigUpgrade.REPLACE, ConfigUpgrade.decide("old", "old", "new"));
        assertEquals(ConfigUpgrade.KEEP_OUTDATED, ConfigUpgrade.decide("edited", "old", "new"));
        assertEquals(ConfigUpgrade.KEEP, ConfigUpgrade.decide("edited", null, "new"));
        assertEquals(ConfigUpgrade.KEEP, ConfigUpgrade.decide("edited", "new", "new"));
        // This is the standard SHA-256 test vector for "abc", which pins lower-case hex output.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                ConfigUpgrade.sha256("abc".getBytes(StandardCharsets.UTF_8)));
    }
}
