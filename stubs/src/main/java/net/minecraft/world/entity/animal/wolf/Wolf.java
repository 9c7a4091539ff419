// Stand-in for Minecraft's net.minecraft.world.entity.animal.wolf.Wolf: a neutral mob that holds anger.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

public class Wolf extends Mob implements NeutralMob {
    private EntityReference<LivingEntity> angerTarget;
    private int angerTime;

    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    @Override
    public void setPersistentAngerTarget(EntityReference<LivingEntity> target) {
        angerTarget = target;
    }

    /** 20 to 39 seconds, as in vanilla. */
    @Override
    public void startPersistentAngerTimer() {
        // Yields 400 to 779 ticks; the game's range also includes 780.
        angerTime = 400 + level().getRandom().nextInt(380);
    }

    @Override
    public String toString() {
        return super.toString() + (angerTarget != null ? " angry_at=" + angerTarget.getUUID() + " for " + angerTime + " ticks" : "");
    }
}
