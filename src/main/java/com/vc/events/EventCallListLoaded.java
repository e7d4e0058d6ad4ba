package com.vc.events;

import java.util.List;

/** The call history was loaded. */
public class EventCallListLoaded {
    public final List<CallInfo> calls;

    public EventCallListLoaded(List<CallInfo> calls) {
        this.calls = calls;
    }
}
