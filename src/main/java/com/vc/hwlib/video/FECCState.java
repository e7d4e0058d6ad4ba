package com.vc.hwlib.video;

/** Far-end camera control state of a device (native ints are ordinals). */
public enum FECCState {
    NOT_SUPPORTED,
    DISABLED,
    ENABLED;

    private static final FECCState[] cache = values();

    /** Out-of-range input gives NOT_SUPPORTED. */
    public static FECCState FromInt(int value) {
        return value < 0 || value >= cache.length ? NOT_SUPPORTED : cache[value];
    }
}
