// Stand-in for Minecraft's net.minecraft.world.entity.item.PrimedTnt: lit TNT with a fuse and an owner; it does not tick.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class PrimedTnt extends Entity {
    private int fuse = 80;
    private LivingEntity owner;

    public PrimedTnt(EntityType<? extends PrimedTnt> type, Level level) {
        super(type, level);
    }

    public PrimedTnt(Level level, double x, double y, double z, LivingEntity owner) {
        this(EntityType.TNT, level);
        // No starting motion; the game gives lit TNT a small upward, random sideways push.
        setPos(x, y, z);
        this.owner = owner;
    }

    public void setFuse(int fuse) {
        this.fuse = fuse;
    }

    @Override
    public String toString() {
        return super.toString() + " fuse=" + fuse + (owner != null ? " owner=" + owner.getName().getString() : "");
    }
}
