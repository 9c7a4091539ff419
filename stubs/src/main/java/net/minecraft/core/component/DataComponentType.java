// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType: a named item component slot.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String id;

    public DataComponentType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
