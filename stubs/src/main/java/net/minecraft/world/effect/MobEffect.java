// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect: a status effect, named by its registry id.
package net.minecraft.world.effect;

public class MobEffect {}
