package com.vc.events;

/** The remote side asked to centre the image on a point. */
public class EventCentrateImage {
    public final int x;
    public final int y;

    public EventCentrateImage(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
