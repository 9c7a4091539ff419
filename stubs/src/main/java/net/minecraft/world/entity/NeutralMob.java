// Stand-in for Minecraft's net.minecraft.world.entity.NeutralMob: a mob that can hold persistent anger.
package net.minecraft.world.entity;

public interface NeutralMob {
    void setPersistentAngerTarget(EntityReference<LivingEntity> target);

    void startPersistentAngerTimer();
}
