/*
 * Holds the new and old state-machine states in private fields read through getters. The
 * constructor takes the new state first, so swapping the arguments would compile without error.
 */
package com.vc.events;

import com.vc.jnilib.FSM.State;

/** The engine's state machine moved to another state. */
public class EventFSMStateChanged {
    private final State newState;
    private final State oldState;

    public EventFSMStateChanged(State newState, State oldState) {
        this.newState = newState;
        this.oldState = oldState;
    }

    public State getNewState() {
        return newState;
    }

    public State getOldState() {
        return oldState;
    }
}
