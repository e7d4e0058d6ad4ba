/*
 * Carries both the previous and the new state, so a listener can act on the transition itself and
 * not just its result.
 */
package com.vc.events;

import com.vc.model.VOMState;

/** The video-on-mobile state changed. */
public class EventVOMStateChanged {
    public final VOMState OldState;
    public final VOMState CurrentState;

    public EventVOMStateChanged(VOMState OldState, VOMState CurrentState) {
        this.OldState = OldState;
        this.CurrentState = CurrentState;
    }
}
