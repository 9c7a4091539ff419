// Stand-in for Minecraft's net.minecraft.world.entity.monster.Enemy: the hostile-mob marker.
package net.minecraft.world.entity.monster;

public interface Enemy {}
