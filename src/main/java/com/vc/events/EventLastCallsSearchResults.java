/*
 * Pairs a search id with the matching CallInfoJni array, so results can be tied to the search that
 * produced them.
 */
package com.vc.events;

import com.vc.jnilib.data.CallInfoJni;

/** Results of a call history search. */
public class EventLastCallsSearchResults {
    public final String SearchId;
    public final CallInfoJni[] Calls;

    public EventLastCallsSearchResults(String SearchId, CallInfoJni[] Calls) {
        this.SearchId = SearchId;
        this.Calls = Calls;
    }
}
