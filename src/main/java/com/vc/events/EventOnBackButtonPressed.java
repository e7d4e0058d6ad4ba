package com.vc.events;

/** The toolbar's back button was pressed. */
public class EventOnBackButtonPressed {
    public EventOnBackButtonPressed() {
    }
}
