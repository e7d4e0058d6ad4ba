package com.vc.events;

/** A participant asks for far-end camera control. */
public class EventFECCRequestAccess {
    public final String Origin;

    public EventFECCRequestAccess(String Origin) {
        this.Origin = Origin;
    }
}
