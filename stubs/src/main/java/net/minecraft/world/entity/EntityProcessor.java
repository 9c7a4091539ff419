// Stand-in for Minecraft's net.minecraft.world.entity.EntityProcessor: post-processing of a loaded entity.
package net.minecraft.world.entity;

@FunctionalInterface
public interface EntityProcessor {
    EntityProcessor NOP = entity -> entity;

    Entity process(Entity entity);
}
