// Stand-in for Minecraft's net.minecraft.core.component.DataComponents: the item components the mod sets.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("minecraft:custom_name");
    public static final DataComponentType<ItemLore> LORE = new DataComponentType<>("minecraft:lore");
    public static final DataComponentType<ItemEnchantments> ENCHANTMENTS = new DataComponentType<>("minecraft:enchantments");
    public static final DataComponentType<ItemEnchantments> STORED_ENCHANTMENTS = new DataComponentType<>("minecraft:stored_enchantments");
    public static final DataComponentType<ResolvableProfile> PROFILE = new DataComponentType<>("minecraft:profile");

    private DataComponents() {}
}
