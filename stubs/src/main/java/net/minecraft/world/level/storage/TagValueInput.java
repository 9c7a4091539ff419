// Stand-in for Minecraft's net.minecraft.world.level.storage.TagValueInput: reads from a CompoundTag.
package net.minecraft.world.level.storage;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueInput {
    private TagValueInput() {}

    public static ValueInput create(ProblemReporter reporter, HolderLookup.Provider lookup, CompoundTag tag) {
        // Ignores the reporter and lookup; the returned input only reads strings.
        return tag::getString;
    }
}
