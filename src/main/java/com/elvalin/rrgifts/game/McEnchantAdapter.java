package com.elvalin.rrgifts.game;

import com.elvalin.rrgifts.core.EnchantDef;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

/** Builds the core {@link EnchantDef} candidate list from a live registry. */
public final class McEnchantAdapter {

    private McEnchantAdapter() {
    }

    /**
     * Throws if the holder has no registry key; callers pass registry references, which carry one.
     */
    public static String idOf(Holder<Enchantment> h) {
        return h.unwrapKey().orElseThrow().identifier().toString();
    }

    /**
     * Enchantments applicable to {@code stack}: supported by the item, already
     * present on it, and, for enchanted books, any.
     */
    public static List<EnchantDef> applicableTo(ItemStack stack, HolderLookup.Provider access, Set<String> existing) {
        // Candidates come from the live enchantment registry, so data-defined enchantments are
        // included.
        List<Holder.Reference<Enchantment>> all = access.lookupOrThrow(Registries.ENCHANTMENT).listElements().toList();
        boolean book = stack.is(Items.ENCHANTED_BOOK);
        List<Holder.Reference<Enchantment>> chosen = new ArrayList<>();
        for (Holder.Reference<Enchantment> h : all) {
            // Enchantments already on the stack are kept as candidates even when the item doesn't
            // support them, so their exclusions still count.
            if (book || h.value().isSupportedItem(stack) || existing.contains(idOf(h))) {
                chosen.add(h);
            }
        }
        List<EnchantDef> defs = new ArrayList<>();
        for (Holder.Reference<Enchantment> h : chosen) {
            Set<String> excl = new HashSet<>();
            // Every other enchantment not compatible with h is excluded.
            for (Holder.Reference<Enchantment> other : all) {
                if (other != h && !Enchantment.areCompatible(h, other)) {
                    excl.add(idOf(other));
                }
            }
            // The curse flag comes from the CURSE tag; maximum level is taken from the enchantment
            // itself.
            defs.add(new EnchantDef(idOf(h), h.value().getMaxLevel(), h.is(EnchantmentTags.CURSE), excl));
        }
        return defs;
    }
}
