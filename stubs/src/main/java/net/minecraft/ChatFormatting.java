// Stand-in for Minecraft's net.minecraft.ChatFormatting: text colours and styles.
package net.minecraft;

public enum ChatFormatting { WHITE, RED, DARK_PURPLE, GRAY, GREEN, GOLD, BOLD }
