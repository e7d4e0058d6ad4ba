/*
 * Two private static entry points turn last-calls notifications into events for AsyncEvent: a bare
 * update signal, and a search result that pairs the search id with its call records.
 */
package com.vc.jnilib.callbacks;

import com.vc.events.AsyncEvent;
import com.vc.events.EventLastCallsSearchResults;
import com.vc.events.EventLastCallsUpdated;
import com.vc.jnilib.data.CallInfoJni;

public class CommonCallback
{
    private final static String TAG = CommonCallback.class.getSimpleName();

    // Invoked from native code
    private static void OnLastCallsUpdated() {
        AsyncEvent.Post(new EventLastCallsUpdated());
    }

    // Invoked from native code
    private static void OnLastCallsSearchEnd(String searchId, CallInfoJni[] lastCalls) {
        AsyncEvent.Post(new EventLastCallsSearchResults(searchId, lastCalls));
    }
}
