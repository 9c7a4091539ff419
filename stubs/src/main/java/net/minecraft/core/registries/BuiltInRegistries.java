// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries: the static registries, filled on first use.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.ITEM);
    public static final MappedRegistry<Block> BLOCK = new MappedRegistry<>(Registries.BLOCK);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE);
    public static final MappedRegistry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT);

    static {
        // Only seven effects exist here, as blank MobEffect objects; Minecraft's MobEffects
        // registers every effect with its category and colour.
        for (String effect : new String[] {"speed", "slowness", "regeneration", "poison", "blindness", "levitation", "nausea"}) {
            MOB_EFFECT.register(Identifier.withDefaultNamespace(effect), new MobEffect());
        }
        bootstrap(Items.class);
        bootstrap(Blocks.class);
        bootstrap(EntityType.class);
    }

    private BuiltInRegistries() {}

    private static void bootstrap(Class<?> holder) {
        try {
            Class.forName(holder.getName(), true, holder.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
