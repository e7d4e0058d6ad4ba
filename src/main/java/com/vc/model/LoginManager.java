/*
 * Drives user login and logout around a native engine and keeps the push token registration on the
 * server in step with the logged-in user. Each instance registers with EventBus when constructed
 * and unregisters in finalize. loginUser starts a login only in early FSM states, and the engine's
 * outcome arrives later as a sticky EventLoginNotify. That handler records the user id, updates
 * autologin data, moves the push token from the previous user to the current one, and switches the
 * connection handler to logged-in or not-completed. Token and peer ids persist in default
 * SharedPreferences under several keys. Those keys let a logout made while the engine could not
 * reach the server be completed on the next successful login.
 */
package com.vc.model;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.vc.data.contacts.MyProfile;
import com.vc.data.contacts.PeerStatusHelper;
import com.vc.data.notification.NotificationsHolder;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventGCMTokenSentToServerComplete;
import com.vc.events.EventLocalLogout;
import com.vc.events.EventLoginNotify;
import com.vc.events.EventLogoutNotify;
import com.vc.interfaces.IContactsManager;
import com.vc.interfaces.INotificationsStorage;
import com.vc.jnilib.FSM;
import com.vc.jnilib.callbacks.LoginCallback;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.utils.db.UnsentChatMessagesManager;
import com.vc.utils.log.AppLogger;
import com.vc.utils.network.FacebookWrapperBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginManager {

    /**
     * Preference key holding a push token whose server deletion had to wait because logout
     * happened offline; read and removed on the next USER_LOGGEDIN_OK.
     */
    public static final String TAG_NETWORK_UNAVAILABLE = "network_unavailable";
    /**
     * Preference key pairing the deferred token above with the peer id it was registered for.
     */
    public static final String TAG_STORED_PEER_ID = "stored_peerId";
    /**
     * Preference key for the id of the user whose token is currently registered;
     * clearTokenFromServer reads it as the previous user and removes it.
     */
    static public final String MY_ID_TAG = "my_id";
    static private final String REGEXP_ENCRYPTED_PASSWORD = "^\\$\\d+:[0-9,a-f,A-F]{32}$";
    private static final String TAG = LoginManager.class.getSimpleName();
    /**
     * Static, so it is shared by all instances. It is set from the login notification and cleared
     * on local logout, and it is also the login saved to preferences on success.
     */
    private static String lastId = "";
    private final PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());
    /**
     * Default shared preferences store the push token and the peer id keys used by the token
     * methods.
     */
    private final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(VCEngine.appInfo().getAppCtx());

    public LoginManager() {
        // Registering here delivers any pending sticky EventLoginNotify or EventLocalLogout
        // immediately to this instance.
        EventBus.getDefault().register(this);
    }

    private JniMethodConvention getJni() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    private IContactsManager GetContactsManager() {
        return VCEngine.getManagers().getData().getContactsManager();
    }

    private INotificationsStorage getNotificationsStorage() {
        return VCEngine.getManagers().getData().getNotificationsStorage();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void finalize() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true only when the native LoginUser call runs and returns true; null or empty
     * credentials, or an FSM state past login, return false without contacting the engine.
     */
    public boolean loginUser(String login, String password, boolean encryptPassword) {

        boolean ret = false;

        // A failed rights check only logs a warning; the login attempt continues.
        ClientRights rights = ClientRights.DEFAULT_RIGHTS;
        if (!rights.validClientType || !rights.login) {
            AppLogger.w(TAG, "login denied. " + rights);
        }

        FSM.State state;
        // SDK builds check the real FSM state instead of GetState.
        if (VCEngine.getConfig().isSDK)
            state = FSM.GetRealState();
        else
            state = FSM.GetState();

        if (VCEngine.getConfig().isShowChangeFormsByFSMState) {
            AppLogger.e(TAG, "FSMState state: " + state);
        }

        if (state == FSM.State.none || state == FSM.State.connect || state == FSM.State.login) {
            if ((login != null) && (password != null) && (!login.isEmpty()) && (!password.isEmpty())) {
                // With authentication method "1" the login is always stored as the email login.
                // Otherwise it is stored only when it passes isEmailValid, lacks the checked
                // domain substring, and the email property exists.
                if (PropertiesChecker.getAuthenticationMethod().equals("1")) {
                    new PreferencesManager(VCEngine.appInfo().getAppCtx()).putEmailLogin(login);
                } else {
                    if (isEmailValid(login) && !login.contains("vendor.example")) {
                        if (PropertiesChecker.hasEmailProperty()) {
                            new PreferencesManager(VCEngine.appInfo().getAppCtx()).putEmailLogin(login);
                        }
                    }
                }
                AppLogger.i(TAG, "Logging in as " + login + " encryptPassword " + encryptPassword + " (authentication_method =" + PropertiesChecker.getAuthenticationMethod() + ")");
                ret = VCEngine.getManagers().getAppLogic().getJniManager().LoginUser(login, password, encryptPassword, true);
            }
        } else {
            AppLogger.e(TAG, "Logining. No need login. last Id = " + lastId);
        }
        return ret;
    }

    public boolean isEmailValid(String email) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\])|(([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}))$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * An empty token is skipped entirely, so no server call, storage or completion event happens.
     */
    private void sendTokenToServer(String newToken) {
        if (!newToken.isEmpty()) {
            if (newToken.contains("#android2:3:")) {
                // split uses the marker as the separator and keeps the second piece, dropping
                // anything before the marker. For example "x#android2:3:T" becomes
                // "#android2:4:T".
                newToken = "#android2:4:" + newToken.split("#android2:3:")[1];
            }
            if (newToken.contains("#huawei:") && !newToken.contains("#huawei:1:")) {
                // "#huawei:T" becomes "#huawei:1:T"; a token already carrying "#huawei:1:" is left
                // as it is.
                newToken = "#huawei:1:" + newToken.split("#huawei:")[1];
            }
            AppLogger.i(TAG, "Sending new token " + newToken);
            // An empty peer id with false registers the token for the current session rather than
            // deleting it.
            getJni().SetRegId("", newToken, false);
            // The rewritten token is saved so later logins send the same normalized value.
            if (!sharedPreferences.getString("refreshed_token", "").equals(newToken)) {
                sharedPreferences.edit().putString("refreshed_token", newToken).apply();
            }
            EventBus.getDefault().post(new EventGCMTokenSentToServerComplete());
        }
    }

    /**
     * Does nothing unless both a stored token and a previous peer id exist.
     */
    private void clearTokenFromServer() {
        String oldToken = sharedPreferences.getString("refreshed_token", "");
        String oldPeerId = sharedPreferences.getString(MY_ID_TAG, "");
        if (!oldToken.isEmpty() && !oldPeerId.isEmpty()) {
            // Deletion on the server needs the engine running and the FSM at or past login;
            // otherwise the token and id move to the deferred keys.
            if (getJni().isRunning() && FSM.GetState().ordinal() >= FSM.State.login.ordinal()) {
                AppLogger.i(TAG, "Deleting Push token for user " + oldPeerId + "from server");
                getJni().SetRegId(oldPeerId, oldToken, true);
            } else {
                AppLogger.i(TAG, "Logout in offline mode");
                //  Save old token and use it in the next successful login
                sharedPreferences.edit().putString(TAG_NETWORK_UNAVAILABLE, oldToken).apply();
                sharedPreferences.edit().putString(TAG_STORED_PEER_ID, oldPeerId).apply();
            }
            // Removed in both branches so the same previous user is not handled twice.
            sharedPreferences.edit().remove(MY_ID_TAG).apply();
        }
    }

    @Subscribe(sticky = true)
    public void OnEventLoginNotify(EventLoginNotify event) {

        // Removing the sticky copy keeps a later register call from replaying this login result.
        EventBus.getDefault().removeStickyEvent(event);

        if (VCEngine.getConfig().isLogJniCallbacks)
            AppLogger.d(TAG, "OnLogin myId=" + event.UserId + " result=" + event.LoginResult + " hasCookie=" + (event.Cookie != null && !event.Cookie.isEmpty()) + " uid=" + event.UID);

        // lastId comes from the real id; with no Info it becomes empty, which later fails the id
        // check and leads to the not-completed path.
        if (event.Info != null) {
            lastId = event.Info.GetRealId();
            event.Info.GetId();
        } else {
            lastId = "";
        }

        MyProfile.setMyLoginResult(event.LoginResult);
        // Autologin stays available only if it already was and the event carries both a non-empty
        // cookie and a non-empty UID.
        if (MyProfile.isAutologinAvailable()) {
            final boolean autologinAuthData = event.Cookie != null &&
                    !event.Cookie.isEmpty() &&
                    event.UID != null &&
                    !event.UID.isEmpty();
            MyProfile.setAutologinAvailable(autologinAuthData);
        } else {
            MyProfile.setAutologinAvailable(false);
        }
        // clearTokenFromServer must run before MY_ID_TAG is overwritten below, because it reads
        // that key as the previous user whose token is deleted.
        if (event.LoginResult == LoginCallback.LoginResult.USER_LOGGEDIN_OK ||
                event.LoginResult == LoginCallback.LoginResult.USER_ALREADY_LOGGEDIN) {
            //  If logged in, remove old token from the server and send existing one
            clearTokenFromServer();
            sharedPreferences.edit().putString(MY_ID_TAG, MyProfile.GetInfo().GetId()).apply();
            String newToken = sharedPreferences.getString("refreshed_token", "");
            sendTokenToServer(newToken);
        }
        // Runs only for USER_LOGGEDIN_OK. The stored
        // keys are removed only after SetRegId is called.
        if (event.LoginResult == LoginCallback.LoginResult.USER_LOGGEDIN_OK) {
            //  Remove from the server the token that was saved during an offline logout
            String oldToken = sharedPreferences.getString(TAG_NETWORK_UNAVAILABLE, "");
            String userId = sharedPreferences.getString(TAG_STORED_PEER_ID, "");
            // Both deferred keys are needed; the contact's cloud status is cleared before the
            // token is deleted, and the keys are removed only after SetRegId.
            if (!oldToken.isEmpty() && !userId.isEmpty()) {
                AppLogger.i(TAG, "Handling offline logout, stored token: " + oldToken);
                PeerStatusHelper.clearInCloudStatus(GetContactsManager().GetContact(userId));
                getJni().SetRegId(userId, oldToken, true);
                sharedPreferences.edit().remove(TAG_NETWORK_UNAVAILABLE).remove(TAG_STORED_PEER_ID).apply();
            }
        }
        // The id must contain '@' neither first nor last, so "u@s" passes (length 3, '@' at index
        // 1) while "@s" and "u@" fail; a login failure also leads to the else branch.
        if(lastId!= null &&lastId.length()> 2 && lastId.indexOf("@")>0 && lastId.indexOf("@")< lastId.length()-1
        && (event.LoginResult == LoginCallback.LoginResult.USER_LOGGEDIN_OK || event.LoginResult == LoginCallback.LoginResult.USER_ALREADY_LOGGEDIN)) {
            VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().toLoggedInState();
            // Device properties are resent in full when the app version or the server has changed.
            getJni().SendDeviceLoginProperties(pm.isAppVersionChanged() || VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().isServerChange());
            FacebookWrapperBase.GetInstance().processFbAppRequests(3000);
            new PreferencesManager(VCEngine.appInfo().getAppCtx()).putLogin(lastId);
        } else{
            // Autologin state is updated from the failed or id-less result before the handler is
            // marked not completed.
            MyProfile.handleAutologinResult(event.LoginResult);
            VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().toLoginNotCompletedState();
        }
    }

    /**
     * Not a sticky subscription and runs on the posting thread, yet it still clears any sticky
     * copy of the event.
     */
    @Subscribe
    public void OnEventMainThread(EventLogoutNotify event) {
        if (VCEngine.getConfig().isLogJniCallbacks) {
            AppLogger.e(TAG, "LC OnLogout result=" + event.Result + " cause=" + event.Cause);
        }
        if (event.Cause == LoginCallback.LogoutCause.USER_LOGGEDIN)
            getNotificationsStorage().stopAppStateNotify();
        // Stores the cause by ordinal, so reordering LogoutCause changes the meaning of values
        // already saved.
        new PreferencesManager(VCEngine.appInfo().getAppCtx()).putLogoutCause(event.Cause.ordinal());

        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Runs on the main thread; the sticky copy is removed first so a later registration does not
     * log out again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnEventMainThread(EventLocalLogout event) {
        EventBus.getDefault().removeStickyEvent(event);

        // Clears the profile, the cached id, the stored login, notifications and the server-change
        // flag, so the next login starts without the previous user's data.
        MyProfile.onLogout();
        lastId = "";
        VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().toLoginNotCompletedState();
        new PreferencesManager(VCEngine.appInfo().getAppCtx()).clearLogin();
        NotifyHelper.getInstance().cancelAll();
        NotificationsHolder.getInstance().clear();
        getNotificationsStorage().clearPeerAddedNotify();
        VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().setServerChange(false);
        // Deletes the database of unsent chat messages, discarding messages queued by the user who
        // logged out.
        new UnsentChatMessagesManager(VCEngine.appInfo().getAppCtx()).deleteDataBase();

    }
}
