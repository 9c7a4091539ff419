// Stand-in for Minecraft's net.minecraft.resources.RegistryOps: only its lookup type is used.
package net.minecraft.resources;

public class RegistryOps {
    public interface RegistryInfoLookup {}
}
