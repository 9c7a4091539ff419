package com.elvalin.rrgifts.core;

import java.util.List;
import java.util.Map;

/**
 * What a gift box actually does. Pure data, bound to real items/effects by the
 * platform layer.
 */
public sealed interface Outcome
        permits Outcome.GiveItem, Outcome.Explode, Outcome.SpawnMob,
                Outcome.Effect, Outcome.DropBlock, Outcome.Cursed, Outcome.NestedGift {

    /** Hand the player an item, optionally enchanted, named and with lore. */
    record GiveItem(String item, int count, int maxCount, Map<String, Integer> enchantments,
                    RandomEnchants randomEnchants, String name, List<String> lore) implements Outcome {
        /**
         * Copying makes the record immutable; a null enchantment map or lore list throws here, so
         * callers pass empty ones instead.
         */
        public GiveItem {
            enchantments = Map.copyOf(enchantments);
            lore = List.copyOf(lore);
        }
    }

    /** Settings for randomly applied enchantments. */
    record RandomEnchants(int min, int max, int overMax) {}

    /** Curse flavor for the cursed-item outcome. */
    enum Curse { VANISHING, BINDING, ANY }

    /** An item that comes with a curse. */
    record Cursed(GiveItem item, Curse curse) implements Outcome {}

    /** Detonate a primed TNT with the given fuse. */
    record Explode(int fuseTicks) implements Outcome {}

    /** Summon {@code count} mobs, optionally angry. */
    record SpawnMob(String entity, int count, boolean angry) implements Outcome {}

    /** Apply a status effect. */
    record Effect(String effect, int durationTicks, int amplifier) implements Outcome {}

    /** Drop a block on the player from {@code height} blocks up. */
    record DropBlock(String block, int height) implements Outcome {}

    /** Meta: drop {@code count} more boxes. */
    record NestedGift(int count) implements Outcome {}
}
