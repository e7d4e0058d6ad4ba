package com.vc.jnilib.data;

/** Kind of a participant's video source (native ints are ordinals). */
public enum VideoSourceType {
    VST_UNKNOWN,
    VST_CAMERA,
    VST_SCREEN;

    private static final VideoSourceType[] cache = values();

    /** Out-of-range input gives VST_UNKNOWN. */
    public static VideoSourceType FromInt(int value) {
        return value < 0 || value >= cache.length ? VST_UNKNOWN : cache[value];
    }
}
