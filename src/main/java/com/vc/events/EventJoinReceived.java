/*
 * Carries four strings about the joining participant: peer id, display name, IP and expert
 * password. All four are stored as given.
 */
package com.vc.events;

/** A participant asks to join. */
public class EventJoinReceived {
    public final String PeerId;
    public final String DisplayName;
    public final String Ip;
    public final String ExpertPassword;

    public EventJoinReceived(String PeerId, String DisplayName, String Ip, String ExpertPassword) {
        this.PeerId = PeerId;
        this.DisplayName = DisplayName;
        this.Ip = Ip;
        this.ExpertPassword = ExpertPassword;
    }
}
