package com.vc.events;

/** A participant's reply ended. */
public class EventReplicaFinished {
    public EventReplicaFinished() {
    }
}
