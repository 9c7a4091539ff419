package com.elvalin.rrgifts.game;

import com.google.common.collect.ImmutableMultimap;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import com.elvalin.rrgifts.core.GiftConstants;

import java.util.List;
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
        return build(amount, GiftConstants.GIFT_PROFILE_ID, "MysteryGift",
                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMzU3ODdjZTExZTU0YWQxNWY3YmFjYTUwMzA5OTQ1N2Y5MWIxODhkY2ZmZmQyMDczMTlmMjZiMWJkNTBmNGU4MyJ9fX0=",
                "Mystery Gift", "Open at your own risk\u2026", null);
    }

    /** Empty gift box: its own head texture, named "Empty Gift Box", with usage lore. */
    public static ItemStack createEmptyBox(int amount) {
        return build(amount, GiftConstants.EMPTY_BOX_PROFILE_ID, "EmptyGiftBox",
                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvY2ZmYTRjZjhhZjdkYmJjMzM2ODUxYWY5NWJlNDUwMTJiMWFiOTYwNmIzNGZlZmNkMDk2MTRmZTRhNDQ3ZGRlNCJ9fX0=",
                "Empty Gift Box", "Hit a mob, then right-click it to box it up.", null);
    }

    /**
     * A filled box: a single mystery gift tagged with a unique {@code boxId} in its texture
     * profile, so it is individually addressable.
     */
    public static ItemStack createFilledBox(UUID boxId) {
        // Always a stack of one, since each box carries its own id and identical stacks would
        // merge.
        return build(1, GiftConstants.GIFT_PROFILE_ID, "MysteryGift",
                "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMzU3ODdjZTExZTU0YWQxNWY3YmFjYTUwMzA5OTQ1N2Y5MWIxODhkY2ZmZmQyMDczMTlmMjZiMWJkNTBmNGU4MyJ9fX0=",
                "Mystery Gift", "Open at your own risk\u2026", boxId);
    }

    private static ItemStack build(int amount, UUID profileId, String name, String texture,
                                   String displayName, String loreText, UUID boxId) {
        ItemStack stack = new ItemStack(Items.PLAYER_HEAD, amount);
        // Box-unique id rides as a property so it does NOT disrupt recognition.
        ImmutableMultimap.Builder<String, Property> propsBuilder = ImmutableMultimap.builder();
        // Recognition never reads this property; it only sets the head's look.
        propsBuilder.put("textures", new Property("textures", texture));
        if (boxId != null) {
            // Stored under a key the game does not read for skins, so the texture is unchanged and
            // the profile id still marks this as a gift.
            propsBuilder.put("rrgifts_box", new Property("rrgifts_box", boxId.toString()));
        }
        GameProfile profile = new GameProfile(profileId, name, new PropertyMap(propsBuilder.build()));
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
            if (!((ItemLore) stack.getOrDefault(DataComponents.LORE, ItemLore.EMPTY)).lines().isEmpty()) return;
            ResolvableProfile profile = stack.get(DataComponents.PROFILE);
            String lore = isGiftProfile(profile) ? "Open at your own risk\u2026"
                    : isEmptyBoxProfile(profile) ? "Hit a mob, then right-click it to box it up." : null;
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
                && isEmptyBoxProfile((ResolvableProfile) stack.get(DataComponents.PROFILE));
    }

    /** The per-box UUID stored in a filled box's texture profile, if any. */
    public static java.util.Optional<UUID> boxId(ResolvableProfile profile) {
        if (profile != null) {
            // Takes the first property that parses as a UUID; malformed ones are skipped. None
            // present gives empty.
            for (com.mojang.authlib.properties.Property property : profile.partialProfile().properties().get("rrgifts_box")) {
                try {
                    return java.util.Optional.of(UUID.fromString(property.value()));
                } catch (IllegalArgumentException malformed) {
                    // ignore a malformed value
                }
            }
        }
        return java.util.Optional.empty();
    }

    /** The per-box UUID of a filled-box stack, if it has one. */
    public static java.util.Optional<UUID> boxId(ItemStack stack) {
        // Stacks that are not player heads yield empty without reading their profile.
        return stack.is(Items.PLAYER_HEAD)
                ? boxId((ResolvableProfile) stack.get(DataComponents.PROFILE))
                : java.util.Optional.empty();
    }
}
