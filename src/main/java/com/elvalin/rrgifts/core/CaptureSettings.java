package com.elvalin.rrgifts.core;

/** Capture config from the loot JSON, as a pure core type. */
public record CaptureSettings(boolean enabled, boolean hostileCapture, int maxMobs) {
    public static final int DEFAULT_MAX_MOBS = 30;
    /**
     * This matches the parser's own fallbacks when the capture keys are absent: enabled, hostile
     * capture allowed, 30 mobs.
     */
    public static final CaptureSettings DEFAULT = new CaptureSettings(true, true, DEFAULT_MAX_MOBS);
}
