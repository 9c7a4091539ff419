// Stand-in for Minecraft's net.minecraft.world.level.block.entity.SkullBlockEntity: a placed head's profile and name.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * Owner and name are fixed at construction; Minecraft's fills them from the placed item's
 * components.
 */
public class SkullBlockEntity extends BlockEntity {
    private final ResolvableProfile owner;
    private final Component customName;

    public SkullBlockEntity(BlockPos pos, ResolvableProfile owner, Component customName) {
        super(pos);
        this.owner = owner;
        this.customName = customName;
    }

    public ResolvableProfile getOwnerProfile() {
        return owner;
    }

    public Component getCustomName() {
        return customName;
    }
}
