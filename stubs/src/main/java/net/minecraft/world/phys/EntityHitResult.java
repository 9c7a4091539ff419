// Stand-in for Minecraft's net.minecraft.world.phys.EntityHitResult: the clicked entity.
package net.minecraft.world.phys;

import net.minecraft.world.entity.Entity;

public record EntityHitResult(Entity entity) {}
