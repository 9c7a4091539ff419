// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a block kind, solid or not.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final boolean hasCollision;
    /**
     * One shared state per block; Minecraft builds a state for each combination of block
     * properties.
     */
    private final BlockState defaultState = new BlockState(this);

    public Block(boolean hasCollision) {
        this.hasCollision = hasCollision;
    }

    public boolean hasCollision() {
        return hasCollision;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.BLOCK.getKey(this));
    }
}
