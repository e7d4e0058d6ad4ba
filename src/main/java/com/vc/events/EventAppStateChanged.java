package com.vc.events;

/** The app moved to the foreground or the background. */
public class EventAppStateChanged {
    public final boolean AppForeground;
    public final boolean FirstStateChange;
    public final boolean InConference;

    public EventAppStateChanged(boolean AppForeground, boolean FirstStateChange, boolean InConference) {
        this.AppForeground = AppForeground;
        this.FirstStateChange = FirstStateChange;
        this.InConference = InConference;
    }
}
