package com.elvalin.rrgifts.core;

import java.util.Locale;

/**
 * Player-facing text for outcomes.
 */
public final class OutcomeText {
    private OutcomeText() {}

    /**
     * The message shown on opening, per outcome.
     *
     * <p>Exhaustive sealed switch: adding an outcome without saying what it
     * looks like doesn't compile.
     */
    public static String describe(Outcome outcome) {
        // Exhaustive over the sealed interface, so no default branch is needed; adding a permitted
        // outcome breaks compilation here.
        return switch (outcome) {
            case Outcome.GiveItem g -> itemName(g);
            case Outcome.Cursed c -> itemName(c.item());
            case Outcome.Explode ignored -> "Primed TNT! Run!";
            case Outcome.SpawnMob m -> (m.angry() ? "Angry " : "") + pretty(m.entity())
                    + " \u00d7" + m.count();
            case Outcome.Effect e -> pretty(e.effect());
            case Outcome.DropBlock ignored -> "Look up!";
            // Only exactly one says "Another gift!"; zero or negative counts fall through to the
            // plural form, such as "0 more gifts!".
            case Outcome.NestedGift n -> n.count() == 1
                    ? "Another gift!"
                    : n.count() + " more gifts!";
        };
    }

    // The configured name wins; otherwise the humanized item id.
    private static String itemName(Outcome.GiveItem g) {
        return g.name() != null ? g.name() : pretty(g.item());
    }

    /**
     * Humanize a registry id: the last path segment, underscores to spaces,
     * each word capitalized. Uses {@link Locale#ROOT}, so the result does not
     * depend on the server's locale.
     */
    public static String pretty(String id) {
        // With no colon, indexOf returns -1, so the whole id is kept; "minecraft:diamond_sword"
        // becomes "diamond_sword".
        String path = id.substring(id.indexOf(':') + 1); // drop the namespace
        path = path.substring(path.lastIndexOf('/') + 1); // keep the last path segment
        StringBuilder sb = new StringBuilder();
        // An id with only underscores or nothing after the namespace yields an empty string.
        for (String word : path.split("_")) {
            if (word.isEmpty()) {
                continue; // leading/doubled underscores
            }
            if (!sb.isEmpty()) {
                sb.append(' ');
            }
            // Only the first letter is raised; the rest keeps its case, so "iron_golem" gives
            // "Iron Golem".
            sb.append(word.substring(0, 1).toUpperCase(Locale.ROOT)).append(word.substring(1));
        }
        return sb.toString();
    }
}
