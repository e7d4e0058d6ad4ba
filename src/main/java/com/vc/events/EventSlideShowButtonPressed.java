package com.vc.events;

/** A slide show control was pressed. */
public class EventSlideShowButtonPressed {
    public final int Button;

    public EventSlideShowButtonPressed(int Button) {
        this.Button = Button;
    }
}
