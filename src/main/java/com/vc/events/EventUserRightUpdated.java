package com.vc.events;

/** This user's rights changed. */
public class EventUserRightUpdated {
    public EventUserRightUpdated() {
    }
}
