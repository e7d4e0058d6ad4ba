package com.vc.events;

/** The chat's personal context was fetched. */
public class EventPersonalContextFetched {
    public final boolean FirstTime;

    public EventPersonalContextFetched(boolean FirstTime) {
        this.FirstTime = FirstTime;
    }
}
