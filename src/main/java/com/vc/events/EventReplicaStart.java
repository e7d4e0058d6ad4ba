package com.vc.events;

/** A participant's reply started. */
public class EventReplicaStart {
    public EventReplicaStart() {
    }
}
