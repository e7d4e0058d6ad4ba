/*
 * Holds one process-wide schedule record in a single instance reached through getInstance. Each
 * field is volatile, so a value set on one thread is visible to other threads. The five setters
 * still write their fields one at a time, not as one unit.
 */
package com.vc.data;

/** The schedule of the conference last fetched from the server. Times are in the server's units. */
public class Schedule {
    private static final Schedule INSTANCE = new Schedule();

    private volatile int type;
    private volatile long startTime;
    private volatile long timeOffset;
    private volatile long specialTimeOffset;
    private volatile long duration;

    /**
     * Private so that the static INSTANCE is the one object the class creates.
     */
    private Schedule() {
    }

    public static Schedule getInstance() {
        return INSTANCE;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTimeOffset(long timeOffset) {
        this.timeOffset = timeOffset;
    }

    public void setSpecialTimeOffset(long specialTimeOffset) {
        this.specialTimeOffset = specialTimeOffset;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
