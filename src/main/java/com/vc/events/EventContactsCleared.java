package com.vc.events;

/** The contact list was cleared. */
public class EventContactsCleared {
    public EventContactsCleared() {
    }
}
