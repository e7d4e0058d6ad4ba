/*
 * Works out which login screen state the app should show from four inputs: whether the profile is
 * authorized, the server connection state, whether any network is active, and a select-server
 * flag. getState gathers these inputs and adjusts the server state using the FSM. It then passes
 * them to the enum's transition table, getNewState. That table moves a single static state from
 * its previous value, so the result depends on the order of earlier calls as well as the current
 * inputs. resetFormStates puts that shared state back to IDLE.
 */
package com.vc.model;

import android.content.Context;
import android.net.ConnectivityManager;

import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.ServerState;
import com.vc.interfaces.ILoginFormsStateHelper;
import com.vc.jnilib.FSM;
import com.vc.utils.log.AppLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class LoginFormsStateHelper implements ILoginFormsStateHelper {


    private static final String TAG = LoginFormsStateHelper.class.getSimpleName();
    /**
     * Written by setSelectServer and read on each getState call; while online and not fully logged
     * in, true sends most states to NOT_LOGGED_IN_SELECT_SERVER.
     */
    private final AtomicBoolean mSelectServer = new AtomicBoolean(false);

    /**
     * All work happens on demand in getState, so the configure, start and stop hooks are empty.
     */
    @Override
    public void configureManager() {
    }

    @Override
    public void startManager() {
    }

    @Override
    public void stopManager() {
    }

    @Override
    public void setSelectServer(boolean selectServer) {
        mSelectServer.set(selectServer);
    }

    @Override
    public void resetFormStates() {
        // Resets the static state held by the enum rather than anything per instance, so every
        // helper instance sees IDLE as the starting point of the next transition.
        LogginFormsStates.state.set(LogginFormsStates.IDLE);
    }

    @Override
    public LogginFormsStates getState() {

        boolean loggedIn = MyProfile.isAuthorized();
        // LOGGED_IN is reached only when MyProfile reports authorization and this server state is
        // CONNECTED after the FSM adjustment below.
        ServerState serverState = VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().getServerState();

        ConnectivityManager connManager = (ConnectivityManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means an active network exists at all; a null ConnectivityManager is treated as
        // offline. getActiveNetwork is an API 23 call.
        boolean isNetworkAvailable = connManager != null && connManager.getActiveNetwork() != null;
        // Diagnostic trace of every input, written at error level only when the config flag asks
        // for it.
        if (VCEngine.getConfig().isShowLoginFormsSwitchState) {
            AppLogger.e(TAG, "getState loggedIn=" + loggedIn + " online = " + isNetworkAvailable + " serverState = " + serverState + " selectServer = " + mSelectServer.get());
        }

        // LOGGED_IN needs CONNECTED, so the downgrade below keeps an authorized user out of
        // LOGGED_IN until the FSM ordinal reaches login. For example, an authorized user with a
        // CONNECTED server but the FSM before login gets
        // NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED when the previous state was LOGGED_IN.
        if (serverState == ServerState.CONNECTED) {
            // Connected to the server but not yet at the login stage
            if (FSM.GetState().ordinal() < FSM.State.login.ordinal())
                serverState = ServerState.CONNECTING;
        } else if (serverState == ServerState.DISCONNECTED)
            return LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED;
        // The DISCONNECTED return above does not write the shared state. The stored value
        // therefore stays as it was, and the next non-disconnected call makes its transition from
        // that older value.
        return LogginFormsStates.getNewState(loggedIn, isNetworkAvailable, serverState, mSelectServer.get());
    }


    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() throws Throwable {
        // Logs finalization only outside Play Market release builds; finalize is deprecated, hence
        // the suppression.
        if (!VCEngine.getConfig().isPlayMarketRelease) {
            AppLogger.i(TAG, "Finalize");
        }
        super.finalize();
    }

    /**
     * Screen states of the login flow. IDLE is the initial and reset value, and LOGGED_IN is the
     * only authorized state. The other states choose between a splash, a login form, or server
     * selection, depending on network and server status.
     */
    public enum LogginFormsStates {
        IDLE, NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE, NOT_LOGGED_IN_FAKE_SPLASH_ONLINE_NOT_CONNECTED, NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED, NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED, NOT_LOGGED_IN_SELECT_SERVER, NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED, LOGGED_IN;

        /**
         * A single value for the whole process, shared by every helper instance. get and set are
         * each atomic, and getNewState reads it and then writes it.
         */
        private static final AtomicReference<LogginFormsStates> state = new AtomicReference<>(IDLE);

        /**
         * Picks the next state from the stored one and the inputs, stores it and returns it. When
         * no branch matches, the stored state stays as it was and is returned. For example, from
         * IDLE with loggedIn false, online, CONNECTED and selectServer false, the result is
         * NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED.
         */
        private static LogginFormsStates getNewState(boolean loggedIn, boolean isOnline,
                                                     ServerState serverState, boolean selectServer) {
            switch (state.get()) {

                case LOGGED_IN:

                    // Stays LOGGED_IN only while both authorization and CONNECTED hold; losing
                    // either one leads to offline splash, server selection, or a login form
                    // matching the server state.
                    if (!loggedIn || serverState != ServerState.CONNECTED) {

                        if (!isOnline) {
                            state.set(LogginFormsStates.NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
                        } else {
                            if (selectServer)
                                state.set(LogginFormsStates.NOT_LOGGED_IN_SELECT_SERVER);
                            else
                                switch (serverState) {

                                    case DISCONNECTED:
                                        state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
                                        break;
                                    case CONNECTED:
                                        state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
                                        break;
                                    case CONNECTING:
                                        state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED);
                                        break;
                                }
                        }
                    }
                    break;

                // From IDLE, an online user who is not logged in, with selectServer false and a
                // CONNECTING server, matches no case below, so the state remains IDLE until the
                // server state changes.
                case IDLE:

                    if (loggedIn && serverState == ServerState.CONNECTED) {

                        state.set(LogginFormsStates.LOGGED_IN);
                    } else {

                        if (!isOnline) {

                            state.set(LogginFormsStates.NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
                        } else {
                            if (selectServer)
                                state.set(LogginFormsStates.NOT_LOGGED_IN_SELECT_SERVER);
                            else
                                switch (serverState) {

                                    case DISCONNECTED:
                                        state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
                                        break;
                                    case CONNECTED:
                                        state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
                                        break;
                                }
                        }
                    }
                    break;

                // Leaves the offline splash once the network returns. While offline it rewrites
                // the same value, and it has no CONNECTING case, so CONNECTING keeps the splash.
                case NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE:

                    if (loggedIn && serverState == ServerState.CONNECTED) {
                        state.set(LOGGED_IN);
                    } else {
                        if (!isOnline) {
                            state.set(LogginFormsStates.NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
                        } else {
                            if (selectServer)
                                state.set(LogginFormsStates.NOT_LOGGED_IN_SELECT_SERVER);
                            else
                                switch (serverState) {

                                    case DISCONNECTED:
                                        state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
                                        break;
                                    case CONNECTED:
                                        state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
                                        break;
                                }
                        }
                    }
                    break;

                // Unlike the other not-logged-in states, going offline here returns the current
                // state unchanged instead of switching to the offline splash. CONNECTING also
                // keeps this state.
                case NOT_LOGGED_IN_FAKE_SPLASH_ONLINE_NOT_CONNECTED:
                    if (loggedIn && serverState == ServerState.CONNECTED) {
                        state.set(LOGGED_IN);
                    } else {
                        if (!isOnline)
                            return state.get();
                        if (selectServer)
                            state.set(LogginFormsStates.NOT_LOGGED_IN_SELECT_SERVER);
                        else
                            switch (serverState) {

                                case CONNECTED:
                                    state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
                                    break;
                                case CONNECTING:
                                    state.set(LogginFormsStates.NOT_LOGGED_IN_FAKE_SPLASH_ONLINE_NOT_CONNECTED);
                                    break;
                                case DISCONNECTED:
                                    state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
                                    break;
                                default:
                            }
                    }
                    break;

                // Already on the not-connected login form, so CONNECTING matches no case and the
                // form stays. CONNECTED or DISCONNECTED switch to the matching form.
                case NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED:
                    if (loggedIn && serverState == ServerState.CONNECTED) {
                        state.set(LOGGED_IN);
                    } else {
                        if (!isOnline) {
                            state.set(LogginFormsStates.NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
                        } else if (selectServer)
                            state.set(LogginFormsStates.NOT_LOGGED_IN_SELECT_SERVER);
                        else
                            switch (serverState) {

                                case DISCONNECTED:
                                    state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
                                    break;
                                case CONNECTED:
                                    state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
                                    break;

                            }
                    }
                    break;

                // CONNECTED is absent from the switch because it is the current form's own
                // condition, so it keeps the state; CONNECTING or DISCONNECTED swap the form.
                case NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED:
                    if (loggedIn && serverState == ServerState.CONNECTED) {

                        state.set(LOGGED_IN);
                    } else {
                        if (!isOnline) {
                            state.set(LogginFormsStates.NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
                        } else {
                            if (selectServer)
                                state.set(LogginFormsStates.NOT_LOGGED_IN_SELECT_SERVER);
                            else
                                switch (serverState) {

                                    case CONNECTING:
                                        state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED);
                                        break;
                                    case DISCONNECTED:
                                        state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
                                        break;
                                }
                        }
                    }
                    break;

                // While online and selectServer stays true, nothing is written and server
                // selection remains. Clearing the flag picks the login form that matches the
                // server state.
                case NOT_LOGGED_IN_SELECT_SERVER:

                    if (loggedIn && serverState == ServerState.CONNECTED) {

                        state.set(LOGGED_IN);
                    } else {
                        if (!isOnline)
                            state.set(LogginFormsStates.NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
                        else if (!selectServer) {
                            switch (serverState) {

                                case CONNECTED:
                                    state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
                                    break;
                                case DISCONNECTED:
                                    state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED);
                                    break;
                                case CONNECTING:
                                    state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED);
                                    break;
                            }
                        }
                    }
                    break;

                // Leaves the disconnected form on CONNECTED or CONNECTING, or for the offline
                // splash or server selection; DISCONNECTED keeps it.
                case NOT_LOGGED_IN_LOGIN_FORM_ONLINE_DISCONNECTED:
                    if (loggedIn && serverState == ServerState.CONNECTED) {

                        state.set(LOGGED_IN);
                    } else {
                        if (!isOnline) {
                            state.set(LogginFormsStates.NOT_LOGGED_IN_FAKE_SPLASH_OFFLINE);
                        } else {
                            if (selectServer)
                                state.set(LogginFormsStates.NOT_LOGGED_IN_SELECT_SERVER);
                            else
                                switch (serverState) {

                                    case CONNECTED:
                                        state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_CONNECTED);
                                        break;
                                    case CONNECTING:
                                        state.set(LogginFormsStates.NOT_LOGGED_IN_LOGIN_FORM_ONLINE_NOT_CONNECTED);
                                        break;
                                }
                        }
                    }
                    break;

            }

            // Reads back the stored value, so the caller gets the newly set state, or the old one
            // when no branch wrote.
            return state.get();
        }
    }
}
