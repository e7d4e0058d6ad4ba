package com.vc.events;

/** A participant was zoomed in or out. */
public class EventZoomMode {
    public final boolean isZoom;
    public final float Scale;

    public EventZoomMode(boolean isZoom, float Scale) {
        this.isZoom = isZoom;
        this.Scale = Scale;
    }
}
