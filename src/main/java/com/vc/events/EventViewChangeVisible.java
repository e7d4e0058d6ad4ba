package com.vc.events;

/** A view was shown or hidden. */
public class EventViewChangeVisible {
    public final int Id;
    public final boolean Visible;

    public EventViewChangeVisible(int Id, boolean Visible) {
        this.Id = Id;
        this.Visible = Visible;
    }
}
