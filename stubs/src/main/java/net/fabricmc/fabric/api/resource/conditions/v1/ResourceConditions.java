// Stand-in for Fabric API's net.fabricmc.fabric.api.resource.conditions.v1.ResourceConditions: registered types, and the fabric:load_conditions check.
package net.fabricmc.fabric.api.resource.conditions.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;

public final class ResourceConditions {
    public static final String CONDITIONS_KEY = "fabric:load_conditions";
    private static final Map<Identifier, ResourceConditionType<?>> TYPES = new HashMap<>();

    private ResourceConditions() {}

    public static void register(ResourceConditionType<?> type) {
        if (TYPES.putIfAbsent(type.id(), type) != null) {
            throw new IllegalArgumentException("Duplicate resource condition type " + type.id());
        }
    }

    /** True when every condition the object names is registered and passes. */
    public static boolean objectMatchesConditions(JsonObject object, RegistryOps.RegistryInfoLookup registryInfo) {
        if (!object.has(CONDITIONS_KEY)) return true;
        for (JsonElement element : object.getAsJsonArray(CONDITIONS_KEY)) {
            JsonObject condition = element.getAsJsonObject();
            ResourceConditionType<?> type = TYPES.get(Identifier.parse(condition.get("condition").getAsString()));
            if (type == null || !type.codec().decode(condition).test(registryInfo)) return false;
        }
        return true;
    }
}
