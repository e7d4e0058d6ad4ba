package com.vc.jnilib.callbacks;

import com.vc.data.contacts.InstanceInfo;
import com.vc.events.AsyncEvent;
import com.vc.events.EventLoginNotify;
import com.vc.events.EventLoginStarted;
import com.vc.events.EventLogoutNotify;
import com.vc.events.EventUserRightUpdated;
import com.vc.events.EventVOMStateChanged;
import com.vc.jnilib.convention.ILoginCallback;
import com.vc.model.VCEngine;
import com.vc.model.VOMState;

public class LoginCallback implements ILoginCallback {

    private static final String TAG = LoginCallback.class.getSimpleName();

    @Override
    public void OnLoginNotify(String userName, InstanceInfo selfInstanceInfo, int result, String details, String cmsURL) {
        // Codes with no matching constant become UNKNOWN, so an unlisted code still produces a
        // login event.
        LoginResult loginResult = LoginResult.getType(result);
        AsyncEvent.PostSticky(new EventLoginNotify(userName, selfInstanceInfo, loginResult, details, cmsURL), true);
    }

    @Override
    public void OnLogoutNotify(int result, int reason) {
        AsyncEvent.PostSticky(new EventLogoutNotify(LogoutResult.FromInt(result),
                LogoutCause.FromInt(reason)), true);
    }

    @Override
    public void OnUserLoginProcessing(String username, String password) {
        // The connection handler enters the login-in-process state before EventLoginStarted is
        // posted.
        VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().toLoginInProcessState();
        AsyncEvent.Post(new EventLoginStarted());
    }

    @Override
    public void OnRightsUpdated(int rights) {
        AsyncEvent.Post(new EventUserRightUpdated());
    }

    @Override
    public void OnVOMState(int vomState, int reason) {
        VOMState state = VOMState.FromInt(vomState);
        // reason is also mapped through VOMState.FromInt and sent as the event's second state.
        VOMState newState = VOMState.FromInt(reason);
        AsyncEvent.PostSticky(new EventVOMStateChanged(state, newState), true);
    }

    public enum LoginResult {
        UNKNOWN(-1),                /* in case of not described result*/
        USER_LOGGEDIN_OK(0),        /* user successfully logged */
        USER_ALREADY_LOGGEDIN(1),   /* failed to logged - user already logged */
        NO_USER_LOGGEDIN(2),        /* failed to logged - no user logged */
        ACCESS_DENIED(3),           /* failed to logged - access denied */
        SILENT_REJECT_LOGIN(4),     /* failed to logged - rejected by the server in automode */
        LICENSE_USER_LIMIT(5),      /* watchdog limit */
        USER_DISABLED(6),           /* account disabled at the server*/
        RETRY_LOGIN(7),             /* retry login*/
        INVALID_CLIENT_TYPE(8),     /* invalid client type*/
        SESSION_WAIT(9),            /* server asks a client to wait for SUDIS response */
        ACCOUNT_IS_LOCKED(10),      /* SUDIS account is locked */
        EMAIL_IN_BLACKLIST(11),     /* internal error, we can share or not information on it*/
        AMBIGUOUS(12),              /* LOGIN-FAILED-AMBIGUOUS */
        USER_PASSWORD_EXPIRED(13),
        CMS_OR_SUDIS_ERROR(14);     /* Error from CMS or SUDIS server */

        private final int value;

        LoginResult(int value) {
            this.value = value;
        }

        /**
         * Linear scan over values(), where any code without a match returns UNKNOWN. For example,
         * 15 or -7 both give UNKNOWN.
         */
        public static LoginResult getType(int resultCode) {
            for (LoginResult result : LoginResult.values()) {
                if (result.toInt() == resultCode) {
                    return result;
                }
            }
            return UNKNOWN;
        }

        /**
         * Counts USER_ALREADY_LOGGEDIN as logged in alongside USER_LOGGEDIN_OK. Every other
         * result, UNKNOWN included, is not.
         */
        public boolean loggedIn() {
            return this == USER_LOGGEDIN_OK || this == USER_ALREADY_LOGGEDIN;
        }

        public int toInt() {
            return value;
        }
    }

    public enum LogoutResult {
        USER_LOGGEDOUT_OK,
        USER_ALREADY_LOGGEDOUT;
        /**
         * Codes map by ordinal, so declaration order is the numeric mapping: 0 is
         * USER_LOGGEDOUT_OK and 1 is USER_ALREADY_LOGGEDOUT. New constants belong at the end.
         * Out-of-range codes fall back to USER_LOGGEDOUT_OK.
         */
        private static final LogoutResult cache[] = values();

        public static LogoutResult FromInt(int i) {
            if (0 <= i && i < cache.length)
                return cache[i];
            return USER_LOGGEDOUT_OK;
        }
    }

    public enum LogoutCause {
        USER_LOGGEDOUT_BY_REQUEST,
        USER_LOGGEDIN; // user logged in on another device

        /**
         * Ordinal-based like LogoutResult, and values outside 0 to 1 become
         * USER_LOGGEDOUT_BY_REQUEST.
         */
        private static final LogoutCause cache[] = values();

        public static LogoutCause FromInt(int i) {
            if (0 <= i && i < cache.length)
                return cache[i];
            return USER_LOGGEDOUT_BY_REQUEST;
        }
    }
}
