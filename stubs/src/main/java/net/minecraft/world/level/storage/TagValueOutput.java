// Stand-in for Minecraft's net.minecraft.world.level.storage.TagValueOutput: writes into a CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public class TagValueOutput implements ValueOutput {
    private final CompoundTag tag = new CompoundTag();

    /**
     * Ignores both arguments and only stores strings; Minecraft keeps the lookup for codec writes.
     */
    public static TagValueOutput createWithContext(ProblemReporter reporter, HolderLookup.Provider lookup) {
        return new TagValueOutput();
    }

    @Override
    public void putString(String key, String value) {
        tag.putString(key, value);
    }

    public CompoundTag buildResult() {
        return tag;
    }
}
