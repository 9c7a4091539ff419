package com.elvalin.rrgifts.game;

import com.google.common.collect.ImmutableMultimap;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import com.elvalin.rrgifts.core.GiftConstants;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * Builds and recognizes mystery gifts and empty gift boxes. Both are PLAYER_HEAD items with custom
 * head profile textures; they are told apart by a sentinel UUID set on the profile.
 *
 * The filled box is a mystery gift stack with a unique per-box UUID stored as a profile property.
 * Recognition ignores that UUID, so a filled box is still treated as a gift.
 */
public final class GiftItems {
    private GiftItems() {}

    /** Mystery gift: gift-textured head with custom name and flavor lore. */
    public static ItemStack create(int amount) {
        // Shares GIFT_PROFILE_ID with filled boxes; isGiftProfile checks only that id.
        return build(amount, GiftConstants.GIFT_PROFILE_ID, GiftConstants.GIFT_PROFILE_NAME,
                GiftConstants.GIFT_TEXTURE_VALUE,
                GiftConstants.GIFT_NAME, GiftConstants.GIFT_LORE, null);
    }

    /** Empty gift box: its own head texture, named "Empty Gift Box", with usage lore. */
    public static ItemStack createEmptyBox(int amount) {
        return build(amount, GiftConstants.EMPTY_BOX_PROFILE_ID, GiftConstants.EMPTY_BOX_PROFILE_NAME,
                GiftConstants.EMPTY_BOX_TEXTURE_VALUE,
                GiftConstants.EMPTY_BOX_NAME, GiftConstants.EMPTY_BOX_LORE, null);
    }

    /**
     * A filled box: a single mystery gift tagged with a unique {@code boxId} in its texture
     * profile, so it is individually addressable.
     */
    public static ItemStack createFilledBox(UUID boxId) {
        // Always a stack of one, since each box carries its own id and identical stacks would
        // merge.
        return build(1, GiftConstants.GIFT_PROFILE_ID, GiftConstants.GIFT_PROFILE_NAME,
                GiftConstants.GIFT_TEXTURE_VALUE,
                GiftConstants.GIFT_NAME, GiftConstants.GIFT_LORE, boxId);
    }

    private static ItemStack build(int amount, UUID profileId, String profileName, String texture,
                                   String displayName, String loreText, UUID boxId) {
        ItemStack stack = new ItemStack(Items.PLAYER_HEAD, amount);
        // Box-unique id rides as a property so it does NOT disrupt recognition.
        ImmutableMultimap.Builder<String, Property> propsBuilder = ImmutableMultimap.builder();
        // Recognition never reads this property; it only sets the head's look.
        propsBuilder.put("textures", new Property("textures", texture));
        if (boxId != null) {
            // Stored under a key the game does not read for skins, so the texture is unchanged and
            // the profile id still marks this as a gift.
            propsBuilder.put(GiftConstants.BOX_ID_PROPERTY, new Property(GiftConstants.BOX_ID_PROPERTY, boxId.toString()));
        }
        GameProfile profile = new GameProfile(profileId, profileName, new PropertyMap(propsBuilder.build()));
        // createResolved keeps the given profile as-is, so the sentinel id and properties survive
        // without a lookup.
        stack.set(DataComponents.PROFILE, ResolvableProfile.createResolved(profile));
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(displayName));
        stack.set(DataComponents.LORE, new ItemLore(List.of(Component.literal(loreText))));
        return stack;
    }

    // -------- recognition (lore is decorative and easily lost; identity is the profile + per-box id) --------

    /**
     * Re-add the lore when one of our gifts loads as an item entity without it. Gated on the profile
     * UUID sentinel and the empty-lore state, so other item loads are untouched.
     */
    public static void registerLoreRestore() {
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            if (!(entity instanceof ItemEntity item)) return;
            ItemStack stack = item.getItem();
            if (!stack.is(Items.PLAYER_HEAD)) return;
            // only act when the lore is gone, so normal loads are untouched
            if (!stack.getOrDefault(DataComponents.LORE, ItemLore.EMPTY).lines().isEmpty()) return;
            ResolvableProfile profile = stack.get(DataComponents.PROFILE);
            String lore = isGiftProfile(profile) ? GiftConstants.GIFT_LORE
                    : isEmptyBoxProfile(profile) ? GiftConstants.EMPTY_BOX_LORE : null;
            if (lore == null) return; // a non-gift head — leave it alone
            // The copy gets the lore and setItem puts it on the entity, leaving the original stack
            // untouched.
            ItemStack with = stack.copy();
            with.set(DataComponents.LORE, new ItemLore(List.of(Component.literal(lore))));
            item.setItem(with);
        });
    }

    public static boolean isGiftProfile(ResolvableProfile profile) {
        // Only the sentinel id is compared; name, texture and box id play no part, so filled boxes
        // also pass.
        return profile != null && GiftConstants.GIFT_PROFILE_ID.equals(profile.partialProfile().id());
    }

    public static boolean isEmptyBoxProfile(ResolvableProfile profile) {
        return profile != null && GiftConstants.EMPTY_BOX_PROFILE_ID.equals(profile.partialProfile().id());
    }

    public static boolean isEmptyBox(ItemStack stack) {
        return stack.is(Items.PLAYER_HEAD)
                && isEmptyBoxProfile(stack.get(DataComponents.PROFILE));
    }

    /** The per-box UUID stored in a filled box's texture profile, if any. */
    public static Optional<UUID> boxId(ResolvableProfile profile) {
        if (profile != null) {
            // Takes the first property that parses as a UUID; malformed ones are skipped. None
            // present gives empty.
            for (Property property : profile.partialProfile().properties().get(GiftConstants.BOX_ID_PROPERTY)) {
                try {
                    return Optional.of(UUID.fromString(property.value()));
                } catch (IllegalArgumentException malformed) {
                    // ignore a malformed value
                }
            }
        }
        return Optional.empty();
    }

    /** The per-box UUID of a filled-box stack, if it has one. */
    public static Optional<UUID> boxId(ItemStack stack) {
        // Stacks that are not player heads yield empty without reading their profile.
        return stack.is(Items.PLAYER_HEAD)
                ? boxId(stack.get(DataComponents.PROFILE))
                : Optional.empty();
    }
}
