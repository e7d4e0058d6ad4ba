/*
 * Tracks the server connection and login progress for the app. The connection state lives in the
 * shared ServerStateHolder, while login state, server type, old-client and keep-alive flags are
 * kept in atomic fields here. startManager registers this object on the default EventBus. Its
 * subscribed handlers then react to server updates, property updates, unavailability and login
 * notifications: they update that state, write preferences, refresh the app-state notification and
 * repost the outcome as a sticky EventServerConnectionStateChanged. connectToServer and
 * resetConnectionStates return the state to CONNECTING with login NOT_COMPLETED before a new
 * attempt, and stopManager or finalize unregisters from the bus.
 */
package com.vc.model;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Pair;

import com.prilavel.media.R;
import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.AppLoginState;
import com.vc.data.enums.ConnectionEvents;
import com.vc.data.enums.FutureLoginType;
import com.vc.data.enums.ServerState;
import com.vc.data.enums.ServerType;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventLoginNotify;
import com.vc.events.EventServerConnectionStateChanged;
import com.vc.events.EventServerPropertyUpdate;
import com.vc.events.EventServerUnavailable;
import com.vc.events.EventServerUpdate;
import com.vc.interfaces.IConnectionChangesHandler;
import com.vc.jnilib.FSM;
import com.vc.jnilib.callbacks.LoginCallback;
import com.vc.jnilib.callbacks.TransportCallback;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.log.AppLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ServerConnectionStateHandler extends ContextWrapper implements IConnectionChangesHandler {
    private static final String TAG = ServerConnectionStateHandler.class.getSimpleName();
    /**
     * Result code sent with change events when there is no error code to report; a HANDSHAKE_OK
     * update is reported with this value rather than its own code.
     */
    private static final int NO_ERROR = -1;
    private static final boolean PRINT_LOG = false;

    /**
     * Shared singleton whose setServerState can store CONNECTED when DISCONNECTED is requested, so
     * a read right after a set may differ from the value passed.
     */
    ServerStateHolder mStateHolder = ServerStateHolder.getInstance();
    private final PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());

    private final AtomicBoolean mOldClient = new AtomicBoolean(false);
    private final AtomicBoolean mKeepAlive = new AtomicBoolean(false);
    private final AtomicReference<AppLoginState> mLoginState = new AtomicReference<>(AppLoginState.NOT_COMPLETED);
    private final AtomicBoolean mIsServerChange = new AtomicBoolean(false);
    private final ExternalInitiatedLoginStateHolder externalInitiatedLoginState = new ExternalInitiatedLoginStateHolder();
    private final AtomicReference<ServerType> mServerType = new AtomicReference<>(ServerType.ONLINE_SERVICE);
    private final AtomicReference<FutureLoginType> mFutureLoginType = new AtomicReference<>(FutureLoginType.NONE);

    public ServerConnectionStateHandler(Context base) {
        super(base);
    }

    @Override
    public boolean isOldClient() {
        return mOldClient.get();
    }

    @Override
    public void setFutureLoginType(FutureLoginType futureLoginType) {
        mFutureLoginType.set(futureLoginType);
    }

    @Override
    public boolean isServerChange() {
        return mIsServerChange.get();
    }

    @Override
    public void setServerChange(boolean isServerChange) {
        mIsServerChange.set(isServerChange);
    }

    @Override
    public boolean isConnected() {
        return mStateHolder.getServerState() == ServerState.CONNECTED;
    }

    @Override
    public boolean isKeepAlive() {
        return mKeepAlive.get();
    }

    public boolean isDisconnected() {
        return mStateHolder.getServerState() == ServerState.DISCONNECTED;
    }

    public boolean isConnecting() {
        return mStateHolder.getServerState() == ServerState.CONNECTING;
    }

    @Override
    public boolean isLoggedInOnlineMode() {
        // Compares FSM enum ordinals, so this depends on declaration order: every state declared
        // at or after normal counts as logged in.
        return FSM.GetState().ordinal() >= FSM.State.normal.ordinal();
    }

    @Override
    public boolean isConnectedInOnlineMode() {
        // Same ordinal comparison starting at login, so any state that passes isLoggedInOnlineMode
        // also passes this one.
        return FSM.GetState().ordinal() >= FSM.State.login.ordinal();
    }

    @Override
    public ServerState getServerState() {
        return mStateHolder.getServerState();
    }

    @Override
    public ServerType getServerType() {
        return mServerType.get();
    }

    @Override
    public AppLoginState getLoginState() {
        return mLoginState.get();
    }

    @Override
    public void updateServerConnection(boolean needToStartNewConnection) {
        // connectToServer returns true on every path, so the server-change flag is set to true
        // after each call.
        boolean serverChange = connectToServer(pm.getServerIp(), needToStartNewConnection);
        mIsServerChange.set(serverChange);
    }

    @Override
    public void toLoginNotCompletedState() {
        mLoginState.set(AppLoginState.NOT_COMPLETED);
    }

    @Override
    public void toLoggedInState() {
        mLoginState.set(AppLoginState.LOGGED_IN);
    }

    @Override
    public void toLoginInProcessState() {
        mLoginState.set(AppLoginState.IN_PROCESS);
    }

    /**
     * Registering twice throws, so startManager must not run again without stopManager in between.
     */
    private void listenCallbacks() {
        if (EventBus.getDefault().isRegistered(this)) {
            throw new IllegalStateException(getApplicationContext().getResources().getString(R.string.exception_eventbus));
        }

        EventBus.getDefault().register(this);
    }

    private void notListenCallbacks() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventServerPropertyUpdate eventServerPropertyUpdate) {
        AppLogger.v(TAG, "Receive EventServerPropertyUpdate");
        onPropertiesUpdated();
    }

    @Subscribe
    public void onEventMainThread(EventServerUnavailable eventServerUnavailable) {
        AppLogger.i(TAG, "Receive EventServerUnavailable");
        onServerUnavailable();
    }

    /**
     * Sticky subscription: the last EventLoginNotify posted before registration is delivered on
     * register, so a login result that arrived earlier still reaches onLogin.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(EventLoginNotify eventLoginNotify) {
        AppLogger.i(TAG, "Receive EventLogin");
        onLogin(eventLoginNotify);
    }

    @Subscribe
    public void onEventMainThread(EventServerUpdate event) {
        AppLogger.d(TAG, "Receive EventServerUpdate");

        // True only for the HANDSHAKE_ERROR_OLD_CLIENT code; any other result, including success,
        // clears the flag.
        mOldClient.set(event.getResult() == TransportCallback.ServerUpdateResults.HANDSHAKE_ERROR_OLD_CLIENT.toInt());
        mKeepAlive.set(event.isKeepAlive());

        ServerType serverType = ServerType.getType(event.getServerType());
        // The event's autologin flag is passed as onServerUpdate's isBackup parameter and stored
        // as the backup preference.
        onServerUpdate(serverType, event.getResult(), event.isAutologin());

        // Only a result of 0 goes on to the app-status step below.
        if (event.getResult() != 0) {
            return;
        }

        // For a server type other than the online service, on Android O or later, and only when
        // preferences ask for the app status by default, the show flag is turned on and the
        // notification refreshed.
        if (event.getServerType() != ServerType.ONLINE_SERVICE.toInt()) {
            if (!OsVersionInfo.hasO()) {
                return;
            }
            if (!pm.isNeedToShowAppStatusByDefault()) {
                return;
            }
            pm.putShowAppStatusFlag(true);
            VCEngine.getManagers().getData().getNotificationsStorage().updateAppStateNotify();
        }
    }

    private void notifyAboutChanges(ConnectionEvents event, int result) {
        // Posted sticky, so a subscriber that registers later still receives the most recent
        // connection change.
        EventBus.getDefault().postSticky(new EventServerConnectionStateChanged(event, result));
    }

    private void onPropertiesUpdated() {
        PropertiesChecker.showPropertiesForDebugIfNeed();
        // Social settings are reloaded only while connected, but the NEW_PROPERTIES event is
        // posted in either case.
        if (mStateHolder.getServerState() == ServerState.CONNECTED) {
            MyProfile.loadSocialSettings();
        }
        notifyAboutChanges(ConnectionEvents.NEW_PROPERTIES, NO_ERROR);
    }

    public void onServerUpdate(ServerType serverType, int result, boolean isBackup) {
        AppLogger.d(TAG, "SC OnServerUpdate result = " + result + " autologin = " + isBackup + " type = " + serverType);

        // Backup flag, server type and last error are written before the state changes and the
        // event is posted, so listeners that read them see the new values.
        pm.putBackupFlag(isBackup);
        mServerType.set(serverType);
        pm.putLastServerConnectionError(result);

        // HANDSHAKE_OK requests CONNECTED and posts NO_ERROR; any other code requests DISCONNECTED
        // and forwards the raw code. The holder may still keep CONNECTED while its VOM state is
        // v_online.
        if (result == TransportCallback.ServerUpdateResults.HANDSHAKE_OK.toInt()) {
            mStateHolder.setServerState(ServerState.CONNECTED);
            MyProfile.loadSocialSettings();

            notifyAboutChanges(ConnectionEvents.SERVER_UPDATE, NO_ERROR);
        } else {
            mStateHolder.setServerState(ServerState.DISCONNECTED);
            notifyAboutChanges(ConnectionEvents.SERVER_UPDATE, result);
        }

        // The current preference server IP is added to the server list after every update, whether
        // it succeeded or failed.
        pm.addToServersArray(pm.getServerIp());
        VCEngine.getManagers().getData().getNotificationsStorage().updateAppStateNotify();
    }

    private void onServerUnavailable() {
        // The state is compared before and after so SERVER_UNAVAILABLE is posted only on a real
        // change. A repeat while already disconnected posts nothing, and neither does a case where
        // the holder keeps CONNECTED.
        ServerState savedServerState = mStateHolder.getServerState();
        mStateHolder.setServerState(ServerState.DISCONNECTED);

        if (!savedServerState.equals(mStateHolder.getServerState())) {
            AppLogger.i("BusEvent", "SendBrodcast ServerUnavaliable");
            notifyAboutChanges(ConnectionEvents.SERVER_UNAVAILABLE, NO_ERROR);
        }

        VCEngine.getManagers().getData().getNotificationsStorage().updateAppStateNotify();
    }

    public void onLogin(EventLoginNotify eventLoginNotify) {
        AppLogger.d(TAG, "OnLogin myId = " + eventLoginNotify.UserId + " result = " + eventLoginNotify.LoginResult);
        // A fresh login and an already-logged-in result both count as success; an empty or null
        // user id then throws out of the event handler.
        if (eventLoginNotify.LoginResult == LoginCallback.LoginResult.USER_LOGGEDIN_OK
                || eventLoginNotify.LoginResult == LoginCallback.LoginResult.USER_ALREADY_LOGGEDIN) {
            if (TextUtils.isEmpty(eventLoginNotify.UserId))
                throw new IllegalArgumentException("MyId is empty or null");
            onLoggedIn(eventLoginNotify.UserId);
        }

        // The future login type is cleared after every login result, so the FACEBOOK check in
        // afterLoginSpam only sees a type set before this login.
        mFutureLoginType.set(FutureLoginType.NONE);
        VCEngine.getManagers().getData().getNotificationsStorage().updateAppStateNotify();
    }

    private void onLoggedIn(String login) {
        // Invite bookkeeping applies only when the current server type is the online service.
        if (getServerType() == ServerType.ONLINE_SERVICE) {
            afterLoginSpam(login);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Logs only outside store releases; unregistering here keeps the bus from holding a
        // collected object.
        if (!VCEngine.getConfig().isPlayMarketRelease) {
            AppLogger.e(TAG, "finalize()");
        }
        notListenCallbacks();
        super.finalize();
    }

    public boolean isLoggedInState() {
        return mLoginState.get() == AppLoginState.LOGGED_IN;
    }

    //spam  it is invite...
    private void afterLoginSpam(String login) {
        FutureLoginType type = mFutureLoginType.get();
        // Only a login requested as FACEBOOK records that the invite was shown for this user id.
        if (type == FutureLoginType.FACEBOOK) {
            pm.putInviteShownForLogin(login);
        }
    }

    private Pair<String, String> getLoginInfo(String fullLogin) {
        Pair<String, String> userService;
        try {
            String[] loginInfo = fullLogin.split("@");
            String user = loginInfo[0];
            String service = loginInfo[1];
            if (loginInfo.length != 2 || TextUtils.isEmpty(user) || TextUtils.isEmpty(service)) {
                return null;
            }
            userService = new Pair<>(user, service);
        } catch (Exception e) {
            return null;
        }
        return userService;
    }

    @Override
    public void resetConnectionStates() {
        // Same reset as the start of connectToServer, but no CONNECTING_STARTED event is posted.
        mStateHolder.setServerState(ServerState.CONNECTING);
        mLoginState.set(AppLoginState.NOT_COMPLETED);
    }

    public boolean connectToServer(String serverIp, boolean calledByUser) {
        // State is set to CONNECTING and the event posted before the native connect call, so
        // listeners see connecting before any server update arrives.
        mStateHolder.setServerState(ServerState.CONNECTING);
        mLoginState.set(AppLoginState.NOT_COMPLETED);
        notifyAboutChanges(ConnectionEvents.CONNECTING_STARTED, NO_ERROR);

        // A non-empty IP connects to that system and is saved to preferences only when the user
        // started it; a null or empty IP connects to the service instead.
        if (serverIp != null && serverIp.length() > 0) {
            if (calledByUser) {
                pm.putServerIp(serverIp);
            }
            AppLogger.d("Connect to server", "server: " + serverIp);
            VCEngine.getManagers().getAppLogic().getJniManager().ConnectSystem(serverIp);
        } else {
            VCEngine.getManagers().getAppLogic().getJniManager().ConnectService();
        }
        VCEngine.getManagers().getData().getNotificationsStorage().updateAppStateNotify();
        return true;
    }

    @Override
    public void startManager() {
        listenCallbacks();
    }

    @Override
    public void stopManager() {
        notListenCallbacks();
    }

    @Override
    public void configureManager() {
        // not used
    }

    @Override
    public ExternalInitiatedLoginStateHolder getExternalInitiatedLoginState() {
        return externalInitiatedLoginState;
    }
}
