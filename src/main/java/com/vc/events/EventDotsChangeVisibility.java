package com.vc.events;

/** Shows or hides the page dots. */
public class EventDotsChangeVisibility {
    public final boolean hide;

    public EventDotsChangeVisibility(boolean hide) {
        this.hide = hide;
    }
}
