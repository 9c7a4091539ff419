package com.elvalin.rrgifts.core;

import java.util.Set;

/**
 * An enchantment as the core roller sees it: its id, its max level, whether it's a curse
 * (never picked for random enchantments), and the ids it's mutually exclusive with.
 */
public record EnchantDef(String id, int maxLevel, boolean curse, Set<String> exclusiveWith) {
    public EnchantDef {
        // This makes a copy that cannot be changed, so later edits to the caller's set cannot
        // alter conflict checks. A null set throws here.
        exclusiveWith = Set.copyOf(exclusiveWith);
    }

    public boolean conflictsWith(EnchantDef other) {
        // Both directions are checked, so a conflict declared on only one of the two defs still
        // counts.
        return exclusiveWith.contains(other.id) || other.exclusiveWith.contains(id);
    }
}
