// Stand-in for Minecraft's net.minecraft.world.level.Level: a flat world (stone below y=64) of blocks and entities.
package net.minecraft.world.level;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    private final MinecraftServer server;
    private final RandomSource random = RandomSource.create();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();

    protected Level(MinecraftServer server) {
        this.server = server;
    }

    /**
     * Always false; Minecraft's Level reports true for a client world.
     */
    public boolean isClientSide() {
        return false;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public RandomSource getRandom() {
        return random;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        // Unset positions read as stone below y 64 and air above, instead of chunk data.
        return (pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * Ignores the flags, sends no updates and always returns true; Minecraft returns false when
     * the block cannot be set.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        System.out.println("[block] " + pos + " -> " + state);
        return true;
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always sets air and ignores isMoving; Minecraft leaves the position's fluid block, such
        // as water.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Adds the entity and fires ENTITY_LOAD; an entity whose UUID is already in the world is refused. */
    public boolean addFreshEntity(Entity entity) {
        if (entities.values().stream().anyMatch(e -> e.getUUID().equals(entity.getUUID()))) {
            System.out.println("[refused] " + entity.getType() + " " + entity.getUUID() + ": UUID already present");
            return false;
        }
        entities.put(entity.getId(), entity);
        System.out.println("[spawn] #" + entity.getId() + " " + entity.getType() + " at " + entity.position());
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, (ServerLevel) this);
        return true;
    }

    public void removeEntity(Entity entity) {
        if (entities.remove(entity.getId()) != null) System.out.println("[removed] #" + entity.getId() + " " + entity.getType());
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public Collection<Entity> getAllEntities() {
        return entities.values();
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        System.out.println("[sound] " + sound + " (" + source + ") at " + new Vec3(x, y, z) + " volume " + volume + " pitch " + pitch);
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Vec3 at = Vec3.atCenterOf(pos);
        playSound(except, at.x, at.y, at.z, sound, source, volume, pitch);
    }
}
