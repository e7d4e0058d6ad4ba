/*
 * Reports the joined conference's id and name together with the join outcome. The outcome is typed
 * as RejectCause, and all three fields are stored unchanged.
 */
package com.vc.events;

import com.vc.data.enums.RejectCause;

/** This side joined a conference. */
public class EventConferenceJoined {
    public final String ConferenceId;
    public final String ConferenceName;
    public final RejectCause Result;

    public EventConferenceJoined(String ConferenceId, String ConferenceName, RejectCause Result) {
        this.ConferenceId = ConferenceId;
        this.ConferenceName = ConferenceName;
        this.Result = Result;
    }
}
