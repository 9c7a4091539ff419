// Stand-in for Minecraft's net.minecraft.world.entity.player.Inventory: 36 slots, the first nine the hotbar.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] items = new ItemStack[36];
    private int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        // Only the 36 main slots; the game's size also counts armor and offhand.
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("Hotbar slot must be 0 to 8, got " + slot);
        selected = slot;
    }

    public ItemStack getSelectedItem() {
        return items[selected];
    }

    /** Moves the stack in, topping up matching stacks first; what is left in {@code stack} found no room. */
    public boolean add(ItemStack stack) {
        // Tops up matches in slot order; the game tries the selected slot and offhand first.
        for (ItemStack slot : items) {
            if (stack.isEmpty()) break;
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int moved = Math.max(0, Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount()));
                slot.setCount(slot.getCount() + moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.length && !stack.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                ItemStack placed = stack.copy();
                placed.setCount(Math.min(stack.getCount(), stack.getMaxStackSize()));
                items[i] = placed;
                stack.shrink(placed.getCount());
            }
        }
        return stack.isEmpty();
    }
}
