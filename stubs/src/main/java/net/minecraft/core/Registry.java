// Stand-in for Minecraft's net.minecraft.core.Registry.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.Identifier;

public interface Registry<T> extends HolderLookup.RegistryLookup<T> {
    Optional<Holder.Reference<T>> get(Identifier id);
}
