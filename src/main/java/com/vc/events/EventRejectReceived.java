/*
 * Carries who rejected the call, by peer id and display name, with the typed reject cause; all
 * three are set once and never change.
 */
package com.vc.events;

import com.vc.data.enums.RejectCause;

/** A called participant rejected the call. */
public class EventRejectReceived {
    public final String PeerId;
    public final String DisplayName;
    public final RejectCause Cause;

    public EventRejectReceived(String PeerId, String DisplayName, RejectCause Cause) {
        this.PeerId = PeerId;
        this.DisplayName = DisplayName;
        this.Cause = Cause;
    }
}
