// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.EnderDragonPart: one hitbox of the dragon.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;

public class EnderDragonPart extends Entity {
    public EnderDragonPart(EnderDragon parent) {
        super(parent.getType(), parent.level());
    }
}
