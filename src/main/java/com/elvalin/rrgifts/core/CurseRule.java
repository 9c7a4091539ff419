package com.elvalin.rrgifts.core;

import java.util.random.RandomGenerator;

/** Which curse applies for a {@code cursed} outcome: pinned, or {@code any} resolved per-roll:
 * wearable → random Vanishing/Binding (50/50), tool → Vanishing. A Binding request on a
 * non-wearable is rejected. */
public final class CurseRule {
    public static final String VANISHING = "minecraft:vanishing_curse";
    public static final String BINDING = "minecraft:binding_curse";

    private CurseRule() {}

    public static String resolve(Outcome.Curse curse, boolean wearable, RandomGenerator rng) {
        return switch (curse) {
            case VANISHING -> VANISHING;
            case BINDING -> {
                // A pinned Binding on a tool is a hard error, not a silent downgrade to Vanishing.
                if (!wearable) throw new IllegalArgumentException("Curse of Binding needs a wearable item");
                yield BINDING;
            }
            // The rng is consulted only for wearables, so a tool roll consumes no random value.
            case ANY -> wearable && rng.nextBoolean() ? BINDING : VANISHING;
        };
    }
}
