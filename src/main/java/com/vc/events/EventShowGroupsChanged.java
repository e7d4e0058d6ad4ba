package com.vc.events;

/** Show contact groups or not. */
public class EventShowGroupsChanged {
    public final boolean Show;

    public EventShowGroupsChanged(boolean Show) {
        this.Show = Show;
    }
}
