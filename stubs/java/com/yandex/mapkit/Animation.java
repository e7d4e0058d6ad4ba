/*
 * Stand-in for Yandex MapKit's Animation (MapKit is not served by the registry here). Only the
 * members this app calls: how a camera move is animated, the duration in seconds.
 */
package com.yandex.mapkit;

public class Animation {

    public enum Type {
        SMOOTH, LINEAR
    }

    private final Type type;
    private final float duration;

    public Animation(Type type, float duration) {
        this.type = type;
        this.duration = duration;
    }

    public Type getType() {
        return type;
    }

    /** Seconds. */
    public float getDuration() {
        return duration;
    }
}
