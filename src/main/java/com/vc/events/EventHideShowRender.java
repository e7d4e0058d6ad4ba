package com.vc.events;

/** Hides or shows the video render. */
public class EventHideShowRender {
    public final boolean hide;

    public EventHideShowRender(boolean hide) {
        this.hide = hide;
    }
}
