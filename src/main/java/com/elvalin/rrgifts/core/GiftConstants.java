package com.elvalin.rrgifts.core;

import java.util.UUID;

/**
 * Shared, Minecraft-free constants for the gift item and the capture-box item.
 */
public final class GiftConstants {
    private GiftConstants() {}

    /**
     * The fixed profile id and name give every gift the same identity, so gifts stack and can be
     * recognised.
     */
    public static final UUID GIFT_PROFILE_ID = UUID.fromString("5b7e2c1a-9d34-4f6e-8a21-c0ffee0b0b01");
    public static final String GIFT_PROFILE_NAME = "MysteryGift";
    /**
     * This is the base64 skin-texture property placed on the gift's player-head profile.
     */
    public static final String GIFT_TEXTURE_VALUE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvMzU3ODdjZTExZTU0YWQxNWY3YmFjYTUwMzA5OTQ1N2Y5MWIxODhkY2ZmZmQyMDczMTlmMjZiMWJkNTBmNGU4MyJ9fX0=";
    public static final String GIFT_NAME = "Mystery Gift";
    public static final String GIFT_LORE = "Open at your own risk…";

    /** The capture-box item. Its own identity, distinct from {@link #GIFT_TEXTURE_VALUE}. */
    public static final UUID EMPTY_BOX_PROFILE_ID = UUID.fromString("c01175dd-5457-477e-bb76-4751d52e57fc");
    public static final String EMPTY_BOX_PROFILE_NAME = "EmptyGiftBox";
    public static final String EMPTY_BOX_TEXTURE_VALUE = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvY2ZmYTRjZjhhZjdkYmJjMzM2ODUxYWY5NWJlNDUwMTJiMWFiOTYwNmIzNGZlZmNkMDk2MTRmZTRhNDQ3ZGRlNCJ9fX0=";
    public static final String EMPTY_BOX_NAME = "Empty Gift Box";
    public static final String EMPTY_BOX_LORE = "Hit a mob, then right-click it to box it up.";

    /** Property key marking a filled (captured) gift box. */
    public static final String BOX_ID_PROPERTY =
            "rrgifts_box";
}
