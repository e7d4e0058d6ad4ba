/*
 * Static entry points turn requests into AsyncEvent posts, open the main activity with chat data,
 * or show a toast for connect errors, and three native methods carry answers back the other way.
 * The lifecycle and request methods post sticky events, so a subscriber that registers later still
 * receives the latest one. The second PostSticky argument is true for every call here except
 * RequestCall, which passes false.
 */
package com.vc.jnilib.callbacks;

import android.content.Intent;

import com.vc.data.chat.ChatIntentData;
import com.vc.events.AsyncEvent;
import com.vc.events.CustomIntent;
import com.vc.events.conference.EventOpenProfile;
import com.vc.events.conference.EventRequestGuestName;
import com.vc.events.conference.EventVisicallRequestCall;
import com.vc.events.system.EventCloseApp;
import com.vc.events.system.EventVisicallThread;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.model.ActivitySwitcher;
import com.vc.model.VCEngine;

public class VisicallHandler {

    static void Started() {
        AsyncEvent.PostSticky(new EventVisicallThread(true), true);
    }

    static void Stopped() {
        AsyncEvent.PostSticky(new EventVisicallThread(false), true);
    }

    static void CloseApp() {
        AsyncEvent.PostSticky(new EventCloseApp(true), true);
    }

    static void RequestGuestName(String uri, String confId) {
        AsyncEvent.PostSticky(new EventRequestGuestName(uri, confId), true);
    }

    static void RequestPinCode(String pinRequest_id) {
    }

    static void RequestProfile(String peer_uri) {
        AsyncEvent.PostSticky(new EventOpenProfile(peer_uri), true);
    }

    static void RequestCall(String peer_uri) {
        AsyncEvent.PostSticky(new EventVisicallRequestCall(peer_uri), false);
    }

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK because the activity is started from the application context
     * rather than from an activity. The intent carries a ChatIntentData built from the chat id
     * looked up for the peer and the peer id itself.
     */
    static void RequestChat(String who) {
        Intent intent = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
        intent.addFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CustomIntent.EXTRA_CHAT_INTENT, new ChatIntentData(ChatManagerHelper.getChatIdByPeerId(who), true, who));
        VCEngine.appInfo().getAppCtx().startActivity(intent);
    }

    static void OnLoginResult(int result) {
        LoginCallback.LoginResult.getType(result);
    }

    /**
     * Maps the code to a TaskError and shows a toast. For example, 2 becomes TE_NO_NETWORK and
     * shows "There is no network!". A code of 0, a negative code or one above 7 becomes
     * TE_NO_ERROR, leaves the message empty and shows nothing.
     */
    static void OnConnectError(int err_code) {
        TaskError errorMessage = TaskError.FromInt(err_code);
        String message = "";
        switch (errorMessage) {
            case TE_NO_ERROR:
                break;
            case TE_TIMEOUT:
                message = "Time is out!";
                break;
            case TE_NO_NETWORK:
                message = "There is no network!";
                break;
            case TE_NO_SERVER:
                message = "Target server unavailable!";
                break;
            case TE_REQUEST_ERROR:
                message = "Unable to send request to server!";
                break;
            case TE_ACCESS_DENIED:
                message = "Access denied!";
                break;
            case TE_LOGIN_REQUIRED:
                message = "Login required!";
                break;
            case TE_WRONG_CONF_ID:
                message = "Wrong conference id!";
                break;
        }
        if (!message.isEmpty()) {
            AlertGenerator.showToast(message);
        }
    }

    enum TaskError {
        TE_NO_ERROR,
        TE_TIMEOUT,
        TE_NO_NETWORK,
        TE_NO_SERVER,
        TE_REQUEST_ERROR,
        TE_ACCESS_DENIED,
        TE_LOGIN_REQUIRED,
        TE_WRONG_CONF_ID;

        private static final TaskError cache[] = values();

        /**
         * Maps by ordinal position, so the order of the constants must match the incoming codes;
         * anything outside 0 to 7 falls back to TE_NO_ERROR.
         */
        public static TaskError FromInt(int i) {
            if (0 <= i && i < cache.length)
                return cache[i];
            return TE_NO_ERROR;
        }
    }

    /**
     * Implemented in native code; these three calls send answers from the Java side back to the
     * native side.
     */
    public static native void PincodeComplete(String who, String pin_code);

    public static native void GuestNameProvided(String who, String guest_name);

    public static native void ConnectURI(String who, boolean force_open, boolean allow_tunnel);
}
