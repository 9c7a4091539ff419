/*
 * Checks each id in a loot table against the live registries and throws a LootConfigException on
 * the first problem, so one call reports at most one error. validate walks every tier's weighted
 * outcomes and bonus outcomes and builds a path such as "tiers[1].bonus[0]". validateOutcome then
 * dispatches on the outcome kind: items and enchantments go through validateGive, while entity,
 * effect and block ids are checked inline. id turns an unparsable string into an exception that
 * carries its path. Explode and NestedGift carry no ids and always pass.
 */
package com.elvalin.rrgifts.game;

import com.elvalin.rrgifts.core.LootConfigException;
import com.elvalin.rrgifts.core.LootTable;
import com.elvalin.rrgifts.core.Outcome;
import com.elvalin.rrgifts.core.TierDef;
import com.elvalin.rrgifts.core.WeightedOutcome;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;

/**
 * Cross-checks config ids against the live registries and throws a
 * {@link LootConfigException} naming the offending path.
 */
public final class LootValidator {

    private LootValidator() {
    }

    /**
     * Items, entity types, effects and blocks are checked against the built-in registries, and
     * access is needed only for the enchantment registry lookup.
     */
    public static void validate(LootTable table, HolderLookup.Provider access) {
        for (int i = 0; i < table.tiers().size(); i++) {
            TierDef tier = table.tiers().get(i);
            for (int j = 0; j < tier.outcomes().size(); j++) {
                WeightedOutcome wo = tier.outcomes().get(j);
                validateOutcome(wo.outcome(), "tiers[" + i + "].outcomes[" + j + "]", access);
            }
            for (int j = 0; j < tier.bonus().size(); j++) {
                validateOutcome(tier.bonus().get(j), "tiers[" + i + "].bonus[" + j + "]", access);
            }
        }
    }

    private static void validateOutcome(Outcome outcome, String path, HolderLookup.Provider access) {
        switch (outcome) {
            case Outcome.GiveItem give -> validateGive(give, path, access);
            // A cursed outcome reuses the item check with ".item" appended, so a bad item id
            // reports a path like "tiers[0].outcomes[2].item.item", where a plain give reports
            // "tiers[0].outcomes[2].item".
            case Outcome.Cursed cursed -> validateGive(cursed.item(), path + ".item", access);
            case Outcome.SpawnMob spawn -> {
                var type = BuiltInRegistries.ENTITY_TYPE.get(id(spawn.entity(), path + ".entity"));
                if (type.isEmpty()) throw bad(path + ".entity", "entity type", spawn.entity());
                // An entity type that exists but is flagged as not summonable is rejected with its
                // own message.
                if (!type.get().value().canSummon()) {
                    throw new LootConfigException(path + ".entity: '" + spawn.entity() + "' cannot be spawned");
                }
            }
            case Outcome.Effect effect -> {
                if (BuiltInRegistries.MOB_EFFECT.get(id(effect.effect(), path + ".effect")).isEmpty()) {
                    throw bad(path + ".effect", "mob effect", effect.effect());
                }
            }
            case Outcome.DropBlock drop -> {
                if (BuiltInRegistries.BLOCK.get(id(drop.block(), path + ".block")).isEmpty()) {
                    throw bad(path + ".block", "block", drop.block());
                }
            }
            // There is no id to check for this outcome kind.
            case Outcome.Explode explode -> {
            }
            case Outcome.NestedGift gift -> {
            }
        }
    }

    private static void validateGive(Outcome.GiveItem give, String path, HolderLookup.Provider access) {
        var item = BuiltInRegistries.ITEM.get(id(give.item(), path + ".item"));
        // Air is rejected even though it is registered, because it is not rejected anywhere else
        // as an item.
        if (item.isEmpty() || item.get().value() == Items.AIR) {
            throw bad(path + ".item", "item", give.item());
        }
        var enchants = access.lookupOrThrow(Registries.ENCHANTMENT);
        for (var e : give.enchantments().entrySet()) {
            // A key that cannot be parsed is reported at the ".enchantments" path; a key that
            // parses but is not registered gets the key itself appended to the path.
            var resolved = enchants.get(ResourceKey.create(Registries.ENCHANTMENT, id(e.getKey(), path + ".enchantments")));
            if (resolved.isEmpty()) {
                throw bad(path + ".enchantments." + e.getKey(), "enchantment", e.getKey());
            }
        }
    }

    /**
     * tryParse returns null for a malformed id, for example one with uppercase letters. That null
     * becomes an exception here, so callers never see null.
     */
    private static Identifier id(String s, String path) {
        Identifier parsed = Identifier.tryParse(s);
        if (parsed == null) {
            throw new LootConfigException(path + ": invalid id '" + s + "'");
        }
        return parsed;
    }

    /**
     * Returns rather than throws, so each caller writes "throw bad(...)". Example message:
     * "tiers[0].outcomes[1].block: unknown block 'foo:bar'".
     */
    private static LootConfigException bad(String path, String what, String id) {
        return new LootConfigException(path + ": unknown " + what + " '" + id + "'");
    }
}
