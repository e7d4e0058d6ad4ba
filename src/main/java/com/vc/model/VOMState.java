package com.vc.model;

/** Whether the server's video-on-mobile service is reachable (native ints are ordinals). */
public enum VOMState {
    offline,
    v_online;

    private static final VOMState[] cache = values();

    /** Out-of-range input gives offline. */
    public static VOMState FromInt(int value) {
        return value < 0 || value >= cache.length ? offline : cache[value];
    }
}
