package com.vc.hwlib.video;

/** Far-end camera control commands and answers (native ints are ordinals). */
public enum CameraControl {
    REQUEST_ACCESS,
    UP,
    DOWN,
    LEFT,
    RIGHT,
    ZOOM_IN,
    ZOOM_OUT,
    HOME;

    private static final CameraControl[] cache = values();

    public int ToInt() {
        return ordinal();
    }

    /** Out-of-range input gives REQUEST_ACCESS. */
    public static CameraControl FromInt(int value) {
        return value < 0 || value >= cache.length ? REQUEST_ACCESS : cache[value];
    }
}
