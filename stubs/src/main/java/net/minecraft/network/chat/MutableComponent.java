// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent: literal text with its formats.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        // Formats pile up in order with duplicates kept, where Minecraft folds them into one
        // Style, so equals can differ.
        this.formats.addAll(List.of(formats));
        return this;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent other && text.equals(other.text) && formats.equals(other.formats);
    }

    @Override
    public int hashCode() {
        return Objects.hash(text, formats);
    }

    @Override
    public String toString() {
        return formats.isEmpty() ? text : text + " " + formats;
    }
}
