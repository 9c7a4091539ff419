// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment: max level, supported items, exclusive ids.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Enchantment {
    private final int maxLevel;
    private final Set<Item> supportedItems;
    private final Set<String> exclusiveWith;

    public Enchantment(int maxLevel, Set<Item> supportedItems, Set<String> exclusiveWith) {
        this.maxLevel = maxLevel;
        this.supportedItems = supportedItems;
        this.exclusiveWith = exclusiveWith;
    }

    /**
     * Compares exclusivity by identifier strings and throws for a holder without a key; Minecraft
     * checks each enchantment's exclusive holder set directly.
     */
    public static boolean areCompatible(Holder<Enchantment> a, Holder<Enchantment> b) {
        return !a.equals(b) && !a.value().exclusiveWith.contains(id(b)) && !b.value().exclusiveWith.contains(id(a));
    }

    private static String id(Holder<Enchantment> h) {
        return h.unwrapKey().orElseThrow().identifier().toString();
    }

    public boolean isSupportedItem(ItemStack stack) {
        return supportedItems.contains(stack.getItem());
    }

    public int getMaxLevel() {
        return maxLevel;
    }
}
