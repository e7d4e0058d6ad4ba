/*
 * Marks a peer's reaction as ended.
 */
package com.vc.events;

import com.vc.data.enums.LeruaStatus;

/** A participant's reaction ended. */
public class EventReactionArrivedOff {
    public final String peerId;
    public final LeruaStatus status;

    public EventReactionArrivedOff(String peerId, int status) {
        this.peerId = peerId;
        // Converts the raw int once here, so listeners read the LeruaStatus value rather than the
        // number.
        this.status = LeruaStatus.FromInt(status);
    }
}
