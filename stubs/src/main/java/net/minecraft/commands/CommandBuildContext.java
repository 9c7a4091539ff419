// Stand-in for Minecraft's net.minecraft.commands.CommandBuildContext: the registries handed to command registration.
package net.minecraft.commands;

public interface CommandBuildContext {}
