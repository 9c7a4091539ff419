package com.elvalin.rrgifts.core;

/**
 * Pure "which gate decides this capture" logic. Returns the FIRST failing gate
 * in priority order, or {@link Result#OK}.
 */
public final class CaptureRules {
    public enum Result { OK, FULL, HOSTILE_DISABLED, NOT_HIT_RECENTLY, FORBIDDEN }

    private CaptureRules() {}

    public static Result check(boolean isPlayer, boolean isEnderDragonOrPart, boolean isMob,
                               boolean isPassengerOrVehicle, boolean isHostile, boolean hostileAllowed,
                               boolean hitByThisPlayerRecently, int currentCount, int max) {
        // The FORBIDDEN targets are checked first, so a player, the dragon or a mounted mob
        // reports FORBIDDEN even when the box is also full.
        if (isPlayer || isEnderDragonOrPart || !isMob || isPassengerOrVehicle) return Result.FORBIDDEN;
        if (isHostile && !hostileAllowed) return Result.HOSTILE_DISABLED;
        if (!hitByThisPlayerRecently) return Result.NOT_HIT_RECENTLY;
        // A count equal to max is already full. With max 30, a box holding 30 mobs rejects the
        // thirty-first.
        if (currentCount >= max) return Result.FULL;
        return Result.OK;
    }
}
