/*
 * Pairs a conference id with the request that was made and the result it got. Fields are set once
 * in the constructor.
 */
package com.vc.events;

import com.vc.data.enums.UpdateConfRequest;
import com.vc.data.enums.UpdateConfResult;

/** Result of a conference update request. */
public class EventConfRequestUpdateResult {
    public final String ConferenceId;
    public final UpdateConfResult Result;
    public final UpdateConfRequest Request;

    /**
     * The argument order is id, result, request. The two enums are distinct types, so swapping
     * them fails to compile.
     */
    public EventConfRequestUpdateResult(String ConferenceId, UpdateConfResult Result, UpdateConfRequest Request) {
        this.ConferenceId = ConferenceId;
        this.Result = Result;
        this.Request = Request;
    }
}
