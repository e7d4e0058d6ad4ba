/*
 * Carries a logout's result and its cause as two enum values from LoginCallback, both stored
 * unchanged.
 */
package com.vc.events;

import com.vc.jnilib.callbacks.LoginCallback.LogoutCause;
import com.vc.jnilib.callbacks.LoginCallback.LogoutResult;

/** Result of a logout. */
public class EventLogoutNotify {
    public final LogoutResult Result;
    public final LogoutCause Cause;

    public EventLogoutNotify(LogoutResult Result, LogoutCause Cause) {
        this.Result = Result;
        this.Cause = Cause;
    }
}
