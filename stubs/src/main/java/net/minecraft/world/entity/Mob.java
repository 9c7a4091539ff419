// Stand-in for Minecraft's net.minecraft.world.entity.Mob: a mob with a target and a leash.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;
    private boolean leashed;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public boolean isLeashed() {
        return leashed;
    }

    public void dropLeash() {
        leashed = false;
    }

    @Override
    public String toString() {
        return super.toString() + (target != null ? " target=" + target.getName().getString() : "");
    }
}
