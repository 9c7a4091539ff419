// Stand-in for Minecraft's net.minecraft.core.RegistryAccess: the server's data-driven registries.
package net.minecraft.core;

import java.util.List;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    @Override
    <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key);

    static RegistryAccess of(List<MappedRegistry<?>> registries) {
        return new RegistryAccess() {
            @Override
            @SuppressWarnings("unchecked")
            public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
                return (Registry<E>) registries.stream().filter(r -> r.key().equals(key)).findFirst()
                        .orElseThrow(() -> new IllegalStateException("Missing registry: " + key.identifier()));
            }
        };
    }
}
