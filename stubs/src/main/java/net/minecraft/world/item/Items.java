// Stand-in for Minecraft's net.minecraft.world.item.Items: the vanilla items the mod, its loot, recipe and tests use.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    public static final Item AIR = register("air", 64);
    public static final Item PLAYER_HEAD = register("player_head", 64);
    public static final Item ENCHANTED_BOOK = register("enchanted_book", 1);
    public static final Item DIAMOND_SWORD = register("diamond_sword", 1);
    public static final Item IRON_SWORD = register("iron_sword", 1);
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", 1);
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", 1);
    public static final Item DIAMOND_HELMET = register("diamond_helmet", 1);

    static {
        // Only these extra items are registered and they get no fields, whereas Minecraft's Items
        // registers and names every vanilla item.
        for (String id : new String[] {"chest", "paper", "golden_apple", "diamond", "dirt", "rotten_flesh", "stick", "emerald"}) {
            register(id, 64);
        }
    }

    private Items() {}

    private static Item register(String id, int maxStackSize) {
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(id), new Item(maxStackSize));
    }
}
