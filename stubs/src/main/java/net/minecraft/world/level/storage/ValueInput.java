// Stand-in for Minecraft's net.minecraft.world.level.storage.ValueInput: where an entity reads its data.
package net.minecraft.world.level.storage;

import java.util.Optional;

public interface ValueInput {
    Optional<String> getString(String key);
}
