package com.vc.events;

/** The number of reactions changed. */
public class EventReactionCountChanged {
    public final int Count;

    public EventReactionCountChanged(int Count) {
        this.Count = Count;
    }
}
