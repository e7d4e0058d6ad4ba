package com.vc.events;

/** An invitation to a group conference was sent. */
public class EventInviteToMultiSent {
    public final String DisplayName;
    public final String PeerId;
    public final String ConferenceName;

    public EventInviteToMultiSent(String DisplayName, String PeerId, String ConferenceName) {
        this.DisplayName = DisplayName;
        this.PeerId = PeerId;
        this.ConferenceName = ConferenceName;
    }
}
