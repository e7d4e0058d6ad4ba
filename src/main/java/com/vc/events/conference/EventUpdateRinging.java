/*
 * Carries the To and From strings and the contact name of a ringing call in public final fields.
 */
package com.vc.events.conference;

/** Ringing for an outgoing call. */
public class EventUpdateRinging {
    public final String To;
    public final String From;
    public final String ContactName;

    public EventUpdateRinging(String To, String From, String ContactName) {
        this.To = To;
        this.From = From;
        this.ContactName = ContactName;
    }
}
