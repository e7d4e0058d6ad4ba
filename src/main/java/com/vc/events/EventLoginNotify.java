/*
 * Carries the outcome of a login: the user id, the instance info, a LoginResult value, and cookie
 * and UID strings. The constructor stores all five unchanged.
 */
package com.vc.events;

import com.vc.data.contacts.InstanceInfo;
import com.vc.jnilib.callbacks.LoginCallback.LoginResult;

/** Result of a login. */
public class EventLoginNotify {
    public final String UserId;
    public final InstanceInfo Info;
    public final LoginResult LoginResult;
    public final String Cookie;
    public final String UID;

    public EventLoginNotify(String UserId, InstanceInfo Info, LoginResult LoginResult, String Cookie, String UID) {
        this.UserId = UserId;
        this.Info = Info;
        this.LoginResult = LoginResult;
        this.Cookie = Cookie;
        this.UID = UID;
    }
}
