package com.elvalin.rrgifts.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Reader;

/**
 * Fail-safe read of the {@code include_empty_gift_feature} switch. Any read/parse problem,
 * or a missing or non-boolean flag, FAILS SAFE to {@code true} (on). Pure — takes a
 * {@link Reader} and reads the raw JSON directly rather than going through the strict
 * {@code LootConfigParser}.
 */
public final class EmptyGiftFlag {
    private EmptyGiftFlag() {}

    public static boolean read(Reader reader) {
        try {
            JsonElement root = JsonParser.parseReader(reader);
            // A missing file or body, JSON null, an array or a bare value all leave the feature
            // on.
            if (root == null || !root.isJsonObject()) return true;
            JsonElement flag = root.getAsJsonObject().get("include_empty_gift_feature");
            if (flag == null || !flag.isJsonPrimitive() || !flag.getAsJsonPrimitive().isBoolean()) return true;
            return flag.getAsBoolean();
        } catch (Exception e) {
            return true;
        }
    }
}
