// Stand-in for Minecraft's net.minecraft.world.level.storage.ValueOutput: where an entity writes its data.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putString(String key, String value);
}
