// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantments: keys, and the vanilla enchantments as data.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class Enchantments {
    public static final ResourceKey<Enchantment> BINDING_CURSE =
            ResourceKey.create(Registries.ENCHANTMENT, Identifier.withDefaultNamespace("binding_curse"));

    private Enchantments() {}

    /** Fills a server's enchantment registry. */
    public static void bootstrap(MappedRegistry<Enchantment> registry) {
        // Only these twelve enchantments exist here, each limited to a fixed handful of items,
        // with exclusivity just for the pairs named; Minecraft registers every vanilla
        // enchantment, takes supported items from item tags, and uses wider exclusive sets, so
        // sharpness also excludes bane of arthropods.
        Set<Item> swords = Set.of(Items.DIAMOND_SWORD, Items.IRON_SWORD);
        Set<Item> armor = Set.of(Items.IRON_CHESTPLATE, Items.DIAMOND_HELMET);
        Set<Item> pickaxes = Set.of(Items.DIAMOND_PICKAXE);
        Set<Item> gear = Set.of(Items.DIAMOND_SWORD, Items.IRON_SWORD, Items.IRON_CHESTPLATE, Items.DIAMOND_HELMET, Items.DIAMOND_PICKAXE);
        register(registry, "sharpness", 5, swords, "smite");
        register(registry, "smite", 5, swords, "sharpness");
        register(registry, "looting", 3, swords);
        register(registry, "efficiency", 5, pickaxes);
        register(registry, "fortune", 3, pickaxes, "silk_touch");
        register(registry, "silk_touch", 1, pickaxes, "fortune");
        register(registry, "protection", 4, armor, "fire_protection");
        register(registry, "fire_protection", 4, armor, "protection");
        register(registry, "unbreaking", 3, gear);
        register(registry, "mending", 1, gear);
        registry.register(BINDING_CURSE.identifier(), new Enchantment(1, armor, Set.of()), EnchantmentTags.CURSE);
        registry.register(Identifier.withDefaultNamespace("vanishing_curse"), new Enchantment(1, gear, Set.of()), EnchantmentTags.CURSE);
    }

    private static void register(MappedRegistry<Enchantment> registry, String id, int maxLevel, Set<Item> items, String... exclusive) {
        Set<String> exclusiveIds = Set.of(java.util.Arrays.stream(exclusive).map(e -> "minecraft:" + e).toArray(String[]::new));
        registry.register(Identifier.withDefaultNamespace(id), new Enchantment(maxLevel, items, exclusiveIds));
    }
}
