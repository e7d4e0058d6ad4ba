package com.vc.events;

public class ScreenEvent {
    private final boolean mOffScreen;

    public ScreenEvent(boolean off){
        mOffScreen = off;
    }

    /**
     * True for the screen-off event and false for the screen-on event.
     */
    public boolean isOffEvent() {
        return mOffScreen;
    }
}
