/*
 * Carries the new BackgroundMode value in one public final field, set by the constructor.
 */
package com.vc.events.system;

import com.vc.data.enums.BackgroundMode;

/** The background mode setting changed. */
public class EventBackgroundModeChanged {
    public final BackgroundMode Mode;

    public EventBackgroundModeChanged(BackgroundMode Mode) {
        this.Mode = Mode;
    }
}
