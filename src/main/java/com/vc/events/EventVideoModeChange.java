/*
 * Carries only the mode being switched to; the previous mode is not part of the event.
 */
package com.vc.events;

import com.vc.data.enums.CallVideoMode;

/** The video mode changed. */
public class EventVideoModeChange {
    public final CallVideoMode toMode;

    public EventVideoModeChange(CallVideoMode toMode) {
        this.toMode = toMode;
    }
}
