/*
 * Joins a video conference by stepping a small state machine: INIT, START, CONNECTED, LOGGEDIN.
 * joinConference stores the target and picks a starting step from what the SDK already reports.
 * The onServerStatus and onLogin callbacks then push it forward. On reaching LOGGEDIN it tells the
 * listener and asks the SDK to join the conference. A 20-second check reports a connection failure
 * if the state is still START or CONNECTED. Any error leaves the state at SUSPENDED.
 */
package ru.elmenia.medframework;

import android.app.Application;
import android.os.Handler;

import com.prilavel.sdk.PrilaVelListener;
import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.presentation.views.TCExtraButton;
import com.vc.data.enums.PresenceStatus;
import com.vc.jnilib.FSM;

import java.util.List;

/**
 * Drives the PrilaVel SDK through start, connect, login and join. All state is static, so every
 * instance shares it.
 */
public class ConferenceManager implements PrilaVelListener.ConferenceEventsCallback, PrilaVelListener.LoginEventsCallback, PrilaVelListener.ServerStatusEventsCallback, PrilaVelListener.UserStatusEventsCallback, PrilaVelListener.ChatEventsCallback {
    /**
     * onSuccessLogin fires just before the join request. onErrorExecute receives one of the two
     * fixed texts below.
     */
    public interface ConferenceEventListener {
        void onSuccessLogin();
        void onErrorExecute(String errorText);
        void onMessageRecived(String userId,String mes);
    }
    private static final String CONNECTION_FAILED = "Could not connect to server";
    private static final String LOGIN_FAILED = "Incorrect login or password";

    /**
     * SUSPENDED is set only by processError. joinConference treats it like any other non-INIT
     * state and re-checks the SDK connection.
     */
    private enum ConfState {
        INIT,
        START,
        CONNECTED,
        LOGGEDIN,
        SUSPENDED
    }

    private static ConfState confState = ConfState.INIT;
    private static String confServer = "";
    private static String confLogin = "";
    private static String confPassword = "";
    /**
     * Public so other code can read the current conference id; clear() empties it.
     */
    public static String confId = "";
    private static ConferenceEventListener eventListener = null;

    /**
     * Unlike the static state, the timer belongs to this instance. Its removeCallbacksAndMessages
     * call cancels only checks posted through this same object.
     */
    final Handler timer = new Handler();
    /**
     * Keeps registerApp and addPrilavelListener to one call per process. clear() does not reset
     * it, so later joins only call start.
     */
    private static Boolean isStarted = false;

    public ConferenceManager() {}


    /**
     * A null list leaves the SDK's extra buttons unchanged.
     */
    public void addButton(List<TCExtraButton> listBtn){
        if(listBtn!=null)
        PrilaVelSDK.getExtraButtonController().setNewExtraButtons(listBtn);
    }
    /**
     * The listener hears of success before the join is requested, so success means logged in, not
     * already inside the conference.
     */
    private void joinToConf() {
        if(eventListener!=null){
            eventListener.onSuccessLogin();
        }
        PrilaVelSDK.getConferenceManager().joinConf(confId);
    }

    private void login() {
        PrilaVelSDK.getServerManager().loginAs(confLogin, confPassword,false,false);
    }

    private void processError(String errorText) {
        confState = ConfState.SUSPENDED;
        if (eventListener != null) {
            eventListener.onErrorExecute(errorText);
        }
    }

    /**
     * Going back to INIT makes the next joinConference call start the SDK again. isStarted is
     * kept, so registration is not repeated.
     */
    public void clear() {
        confState = ConfState.INIT;
        confServer = "";
        confId = "";
        confLogin = "";
        confPassword = "";
        eventListener = null;
    }

    /**
     * Picks a path from the current state. From INIT it starts the SDK. Otherwise, if not
     * connected it restarts. If connected and logged in it joins at once. If connected but not
     * logged in it logs in.
     */
    public void joinConference(Application application, final String server, final String login, final String password, final String confId, ConferenceEventListener eventListener) {
        // Drop the timeout check left over from a previous call
        timer.removeCallbacksAndMessages(null);
        this.confServer = server;
        this.confLogin = login;
        this.confPassword = password;
        this.confId = confId;
        this.eventListener = eventListener;
        if (confState == ConfState.INIT) {
            confState = ConfState.START;
            if (!isStarted) {
                PrilaVelSDK prilaVelSDK = PrilaVelSDK.getInstance();
                prilaVelSDK.registerApp(application);
                prilaVelSDK.start(server, true);
                prilaVelSDK.addPrilavelListener(this);
                isStarted = true;
            } else {
                PrilaVelSDK.getInstance().start(server, true);
            }
        } else {
            if (!PrilaVelSDK.getServerManager().isConnectedToServer()) {
                confState = ConfState.START;
                PrilaVelSDK.getInstance().start(server, true);
            } else {
                if (PrilaVelSDK.getServerManager().isLoggedIn()) {
                    confState = ConfState.LOGGEDIN;
                    joinToConf();
                } else {
                    confState = ConfState.CONNECTED;
                    login();
                }
            }
        }
        // Example: 20000 ms after the call, a state of START or CONNECTED reports
        // CONNECTION_FAILED. That includes a login still waiting after the connection was made.
        // LOGGEDIN and SUSPENDED pass silently.
        timer.postDelayed(() -> {
            if ((confState == ConfState.START) || (confState == ConfState.CONNECTED)) {
                processError(CONNECTION_FAILED);
            }
        }, 20000);
    }

    @Override
    public void onConferenceStart() {

    }

    public void onConferenceEnd() {}

    @Override
    public void onAccept(String s, String s1) {

    }

    @Override
    public void onReject(String s, String s1) {

    }

    @Override
    public void onInvite(String s, String s1) {

    }

    @Override
    public void onRecordRequest(String s, String s1) {

    }

    @Override
    public void onRejectTimeout(String s, String s1) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onServerStatus(boolean isConnected, String server, int nPort) {
        // Logs in only while START or CONNECTED, and only on a connected event when not already
        // logged in. Events in other states are ignored.
        if (((confState == ConfState.START) || (confState == ConfState.CONNECTED)) && isConnected) {
            if (!PrilaVelSDK.getServerManager().isLoggedIn()) {
                confState = ConfState.CONNECTED;
                login();
            }
        }
    }

    @Override
    public void onLogin(boolean success, String nick) {
        // The success argument is not read; the outcome comes from isLoggedIn. The callback is
        // acted on only in CONNECTED, so once the timeout has moved the state to SUSPENDED a late
        // reply changes nothing.
        if ((confState == ConfState.CONNECTED) && PrilaVelSDK.getServerManager().isConnectedToServer()) {
            if (PrilaVelSDK.getServerManager().isLoggedIn()) {
                confState = ConfState.LOGGEDIN;
                joinToConf();
            } else {
                processError(LOGIN_FAILED);
            }
        }
    }

    @Override
    public void onContactListUpdate() {
    }

    @Override
    public void onUserStatusUpdate(String s, PresenceStatus presenceStatus) {

    }

    @Override
    public void onChatMessageReceived(String from, String s1, String message,String attachId) {
        // The SDK hands the user's own id last: the user's own messages are already shown.
        if (eventListener != null && !from.equals(attachId)) {
            // The listener's userId is the callback's second argument, not the sender passed
            // first.
            eventListener.onMessageRecived(s1,message);
        }
    }

    @Override
    public void onConferencePasswordRequired(String s) {

    }

    @Override
    public void onConferenceWrongPassword(String s) {

    }

    @Override
    public void onStateChanged(FSM.State state) {

    }
}
