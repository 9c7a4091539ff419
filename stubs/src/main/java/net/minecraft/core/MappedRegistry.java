// Stand-in for Minecraft's net.minecraft.core.MappedRegistry: ids to holders, in registration order.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @SafeVarargs
    public final T register(Identifier id, T value, TagKey<T>... tags) {
        // A repeated id silently replaces the old holder; Minecraft's registry throws on a
        // duplicate.
        byId.put(id, new Holder.Reference<>(ResourceKey.create(key, id), value, Set.of(tags)));
        return value;
    }

    public Identifier getKey(T value) {
        return byId.values().stream().filter(h -> h.value() == value).findFirst()
                .map(h -> h.unwrapKey().orElseThrow().identifier()).orElse(null);
    }

    @Override
    public Optional<Holder.Reference<T>> get(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        return key.registry().equals(this.key.identifier()) ? get(key.identifier()) : Optional.empty();
    }

    @Override
    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream();
    }
}
