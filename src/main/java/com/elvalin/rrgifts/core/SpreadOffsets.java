package com.elvalin.rrgifts.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Golden-angle (sunflower) spiral: evenly spaced offsets that fill a disk
 * uniformly.
 */
public final class SpreadOffsets {
    public record Offset(double dx, double dz) {}

    /**
     * Roughly 2.39996 radians; successive points never line up into spokes.
     */
    private static final double GOLDEN_ANGLE = Math.PI * (3 - Math.sqrt(5));

    private SpreadOffsets() {}

    /** n offsets filling a disk of maxRadius (a single item lands at the center). */
    public static List<Offset> spiral(int n, double maxRadius) {
        List<Offset> out = new ArrayList<>(Math.max(n, 0));
        for (int i = 0; i < n; i++) {
            // The square root makes area, not radius, grow linearly with i, so density stays even;
            // n=5, i=1 gives r = maxRadius*0.5. The last point always sits on the rim, and n of 0
            // or less returns an empty list.
            double r = n <= 1 ? 0 : maxRadius * Math.sqrt((double) i / (n - 1));
            double a = i * GOLDEN_ANGLE;
            out.add(new Offset(r * Math.cos(a), r * Math.sin(a)));
        }
        return out;
    }
}
