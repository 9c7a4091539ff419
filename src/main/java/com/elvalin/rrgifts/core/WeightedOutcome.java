package com.elvalin.rrgifts.core;

/** An outcome and its relative weight within a tier. */
public record WeightedOutcome(Outcome outcome, int weight) {}
