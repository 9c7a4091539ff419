// Stand-in for Minecraft's net.minecraft.world.entity.EntityType: the entity kinds the mod, its loot and tests use.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, 1.8f, false);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25f, true);
    public static final EntityType<PrimedTnt> TNT = register("tnt", PrimedTnt::new, 0.98f, true);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = register("falling_block", FallingBlockEntity::new, 0.98f, true);
    public static final EntityType<Zombie> ZOMBIE = register("zombie", Zombie::new, 1.95f, true);
    public static final EntityType<Cow> COW = register("cow", Cow::new, 1.4f, true);
    public static final EntityType<Wolf> WOLF = register("wolf", Wolf::new, 0.85f, true);

    private final EntityFactory<T> factory;
    private final float height;
    private final boolean canSummon;

    private EntityType(EntityFactory<T> factory, float height, boolean canSummon) {
        this.factory = factory;
        this.height = height;
        this.canSummon = canSummon;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float height, boolean canSummon) {
        EntityType<T> type = new EntityType<>(factory, height, canSummon);
        BuiltInRegistries.ENTITY_TYPE.register(Identifier.withDefaultNamespace(id), type);
        return type;
    }

    public boolean canSummon() {
        return canSummon;
    }

    public boolean canSerialize() {
        return factory != null;
    }

    public float getHeight() {
        return height;
    }

    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** Creates the entity on the block's centre and adds it to the world. */
    public T spawn(ServerLevel level, BlockPos pos, EntitySpawnReason reason) {
        // The reason is ignored here; the game also runs the mob's spawn finalization for it.
        T entity = create(level);
        if (entity == null) return null;
        entity.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.getRandom().nextFloat() * 360.0F, 0.0F);
        return level.addFreshEntity(entity) ? entity : null;
    }

    /** Rebuilds an entity from its saved data without adding it to the world; null if its type is unknown. */
    public static Entity loadEntityRecursive(ValueInput in, Level level, EntitySpawnReason reason, EntityProcessor processor) {
        EntityType<?> type = in.getString("id").map(Identifier::tryParse).flatMap(BuiltInRegistries.ENTITY_TYPE::get)
                .map(Holder::value).orElse(null);
        Entity entity = type == null ? null : type.create(level);
        if (entity == null) return null;
        // Passengers in the saved data are not loaded, unlike the game's recursive load.
        entity.load(in);
        return processor.process(entity);
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
