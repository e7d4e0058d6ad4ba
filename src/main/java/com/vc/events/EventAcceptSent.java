package com.vc.events;

/** An invitation was accepted from this side. */
public class EventAcceptSent {
    public final String Id;
    public final String Password;

    public EventAcceptSent(String Id, String Password) {
        this.Id = Id;
        this.Password = Password;
    }
}
