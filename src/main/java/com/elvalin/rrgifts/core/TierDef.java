package com.elvalin.rrgifts.core;

import java.util.List;

/**
 * One weighted tier. {@code weight} is the odds of landing in the tier;
 * outcomes within it are weighted against each other. A tier may also carry
 * {@code bonus} outcomes and a {@code message}.
 */
public record TierDef(String id,
                      int weight,
                      String message,
                      List<WeightedOutcome> outcomes,
                      List<Outcome> bonus) {

    /**
     * Null outcome or bonus lists throw here; pass List.of() for none.
     */
    public TierDef {
        outcomes = List.copyOf(outcomes);
        bonus = List.copyOf(bonus);
    }

    /** A tier without bonus outcomes. */
    public TierDef(String id, int weight, String message, List<WeightedOutcome> outcomes) {
        this(id, weight, message, outcomes, List.of());
    }

}
