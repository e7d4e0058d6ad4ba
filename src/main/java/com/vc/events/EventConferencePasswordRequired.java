package com.vc.events;

import com.vc.data.enums.RejectCause;

/** The conference asks for a password (or the one sent was wrong). */
public class EventConferencePasswordRequired {
    public final String confId;
    public final RejectCause joinResult;

    public EventConferencePasswordRequired(String confId, RejectCause joinResult) {
        this.confId = confId;
        this.joinResult = joinResult;
    }
}
