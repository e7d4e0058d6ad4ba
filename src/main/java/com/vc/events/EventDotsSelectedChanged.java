package com.vc.events;

/** Another conference page was selected. */
public class EventDotsSelectedChanged {
    public final int selected;

    public EventDotsSelectedChanged(int selected) {
        this.selected = selected;
    }
}
