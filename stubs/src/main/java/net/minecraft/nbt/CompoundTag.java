// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag: named values, kept as a JSON object.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.Optional;

public final class CompoundTag {
    public static final Codec<CompoundTag> CODEC = Codec.of(tag -> tag.values.deepCopy(), json -> new CompoundTag(json.getAsJsonObject().deepCopy()));
    private final JsonObject values;

    public CompoundTag() {
        this(new JsonObject());
    }

    private CompoundTag(JsonObject values) {
        this.values = values;
    }

    public void putString(String key, String value) {
        values.addProperty(key, value);
    }

    public Optional<String> getString(String key) {
        JsonElement e = values.get(key);
        return e != null && e.isJsonPrimitive() ? Optional.of(e.getAsString()) : Optional.empty();
    }

    @Override
    public String toString() {
        // Prints JSON here, while Minecraft's CompoundTag prints its SNBT form.
        return values.toString();
    }
}
