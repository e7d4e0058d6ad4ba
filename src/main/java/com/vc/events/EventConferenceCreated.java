/*
 * Reports a created conference's id and type together with the creation result. All three are set
 * once by the constructor.
 */
package com.vc.events;

import com.vc.data.enums.JniConferenceCreatedResult;
import com.vc.data.enums.JniConferenceType;

/** A conference was created. */
public class EventConferenceCreated {
    public final String ConferenceId;
    public final JniConferenceType ConferenceType;
    /**
     * The type is the nested Values of JniConferenceCreatedResult, not that class itself.
     */
    public final JniConferenceCreatedResult.Values Result;

    public EventConferenceCreated(String ConferenceId, JniConferenceType ConferenceType, JniConferenceCreatedResult.Values Result) {
        this.ConferenceId = ConferenceId;
        this.ConferenceType = ConferenceType;
        this.Result = Result;
    }
}
