package com.vc.events;

/** A participant picture was updated. */
public class EventDpUpdated {
    public final String Dp;

    public EventDpUpdated(String Dp) {
        this.Dp = Dp;
    }
}
