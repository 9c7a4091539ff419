// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: a profile, an inventory, the held item.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        setUUID(profile.id());
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean mayBuild() {
        // Always true here, since isSpectator is always false; the game reads the player's build
        // ability, which adventure and spectator modes turn off.
        return !isSpectator();
    }

    @Override
    public ItemStack getMainHandItem() {
        return inventory.getSelectedItem();
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemInHand(hand, stack);
    }

    /** Throws the stack from the player's eyes. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        ItemEntity entity = new ItemEntity(level(), getX(), getY() + 1.5, getZ(), stack, 0, 0, 0);
        level().addFreshEntity(entity);
        return entity;
    }

    @Override
    public Component getName() {
        return Component.literal(profile.name());
    }
}
