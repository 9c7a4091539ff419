// Stand-in for Minecraft's net.minecraft.util.datafix.DataFixTypes.
package net.minecraft.util.datafix;

public enum DataFixTypes { SAVED_DATA_COMMAND_STORAGE }
