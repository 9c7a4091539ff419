// Stand-in for Minecraft's net.minecraft.core.registries.Registries: registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

/**
 * Only six registry keys are declared here; Minecraft's Registries declares one for each of its
 * registries.
 */
public final class Registries {
    public static final ResourceKey<Registry<Enchantment>> ENCHANTMENT = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("enchantment"));
    public static final ResourceKey<Registry<Item>> ITEM = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("item"));
    public static final ResourceKey<Registry<Block>> BLOCK = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("block"));
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("entity_type"));
    public static final ResourceKey<Registry<MobEffect>> MOB_EFFECT = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("mob_effect"));
    public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENT = ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("sound_event"));

    private Registries() {}
}
