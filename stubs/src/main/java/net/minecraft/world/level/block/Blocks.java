// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks: the vanilla blocks the mod, its loot and tests use.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks {
    public static final Block AIR = register("air", false);
    public static final Block STONE = register("stone", true);
    /**
     * Heads collide as full cubes here through BlockState; Minecraft gives them a smaller box.
     */
    public static final Block PLAYER_HEAD = register("player_head", true);
    public static final Block PLAYER_WALL_HEAD = register("player_wall_head", true);

    static {
        for (String id : new String[] {"anvil", "sand", "gravel"}) {
            register(id, true);
        }
    }

    private Blocks() {}

    private static Block register(String id, boolean hasCollision) {
        return BuiltInRegistries.BLOCK.register(Identifier.withDefaultNamespace(id), new Block(hasCollision));
    }
}
