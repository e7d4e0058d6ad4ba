/*
 * Static access point for the signed-in user's own profile. It reads the user's own contact and
 * instance info from the contacts manager, resolves short ids through the native method layer, and
 * decides whether the user counts as authorized. It also keeps process-wide session state: the
 * autologin state, the last login result, cached social settings and the set of added contacts.
 * The autologin state drives both isAuthorized and handleAutologinResult; setAutologinAvailable
 * chooses it, and onLogout resets it to not available.
 */
package com.vc.data.contacts;

import com.vc.data.SocialSettings;
import com.vc.data.enums.AppLoginState;
import com.vc.data.enums.AutoLoginType;
import com.vc.data.preference.PreferencesManager;
import com.vc.interfaces.IContactsManager;
import com.vc.jnilib.callbacks.LoginCallback;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.SendContactsHelper;
import com.vc.model.VCEngine;
import com.vc.model.search.SearchHandler;
import com.vc.utils.log.AppLogger;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class MyProfile {
    private static final String TAG = "MyProfile";
    /**
     * Created once at class load from the app context; holds the stored login and server address
     * read below.
     */
    private static final PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());

    private static final SearchHandler sSearchHandler = new SearchHandler();
    private static final SocialSettings sSocialSettings = new SocialSettings();
    /**
     * Starts as UNKNOWN, and while it stays UNKNOWN isAuthorized returns false until
     * setAutologinAvailable picks a state.
     */
    private static final AtomicReference<ProfileAutologinState> sAutologin = new AtomicReference<>(ProfileAutologinState.UNKNOWN);
    private static final SendContactsHelper sSendContactsHelper = new SendContactsHelper();

    /**
     * Process-wide set of contact ids, filled by contactAdded and emptied by contactRemoved.
     */
    private static final Set<String> mAddedContacts = new HashSet<>();

    private static String myId = "";
    private static LoginCallback.LoginResult myLoginResult = LoginCallback.LoginResult.UNKNOWN;
    private static boolean personalContextLoaded = false;

    private enum ProfileAutologinState {
        UNKNOWN, AVAILABLE, NOT_AVAILABLE
    }

    private static IContactsManager GetContactsManager() {
        return VCEngine.getManagers().getData().getContactsManager();
    }

    //Contact related methods
    public static InstanceInfo GetInfo() {
        return GetContactsManager().GetMyInfo();
    }

    public static ContactInfo GetContact() {
        return GetContactsManager().GetMyInfo().GetContact();
    }

    public static String getMyId() {
        return GetContact().GetId();
    }

    public static String getMyRealId() {
        return GetInfo().GetRealId();
    }

    public static String getMyIdNoDomen() {
        AppLogger.i(TAG, "idWithoutDomain " + getJniManager().GetShortPeerId(getMyId()));
        return getJniManager().GetShortPeerId(getMyId());
    }

    private static JniMethodConvention getJniManager() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    public static void onLogout() {
        // Marks autologin as not available, so isAuthorized afterwards depends on the live login
        // state. It then clears the GUI contact data and the user's own device-type and in-cloud
        // extended statuses.
        MyProfile.setAutologinAvailable(false);
        ContactGuiFiller.INSTANCE.clear();
        PeerStatusHelper.clearDeviceTypeStatus(GetContact());
        PeerStatusHelper.clearInCloudStatus(GetContact());
        myId = "";
    }

    public static boolean isMyIdValid() {
        String id = getMyId();
        // Requires at least three characters and an '@' that is neither first nor last, and only
        // the first '@' is checked; for example, a@b passes while @bc and ab@ fail.
        return !(id == null || id.length() <= 2 || id.indexOf("@") <= 0 || id.indexOf("@") >= (id.length() - 1));
    }


    public static boolean isAuthorized() {
        ProfileAutologinState autologinState = sAutologin.get();
        String login = MyProfile.pm.getLogin();
        // AVAILABLE trusts a stored non-empty login plus a well-formed own id. NOT_AVAILABLE asks
        // the connection handler whether the app is logged in. UNKNOWN reaches the default and
        // returns false.
        switch (autologinState) {
            case AVAILABLE:
                AppLogger.d(TAG, "isAuthorized auto = " + ProfileAutologinState.AVAILABLE + " getMyId = " + getMyId());
                return login.length() > 0 && isMyIdValid();
            case NOT_AVAILABLE:
                // check the real logged in state
                boolean isLoggedIn = VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().getLoginState() == AppLoginState.LOGGED_IN;
                AppLogger.d(TAG, "isAuthorized auto = " + ProfileAutologinState.NOT_AVAILABLE + " isLoggedIn=" + isLoggedIn);
                return isLoggedIn;
            default:
                AppLogger.d(TAG, "default ");
        }
        return false;
    }

    public static void handleAutologinResult(LoginCallback.LoginResult status) {
        switch (status) {
            // rejection means that login/password are no longer valid
            case ACCESS_DENIED:
            case LICENSE_USER_LIMIT:
            case NO_USER_LOGGEDIN:
            case SILENT_REJECT_LOGIN:
            case USER_DISABLED:
                // The stored login is cleared only when autologin is in use; with NOT_AVAILABLE or
                // UNKNOWN these rejections leave it in place, and other results do nothing.
                if (sAutologin.get() == ProfileAutologinState.AVAILABLE) {
                    pm.clearLogin(); // if autologin failed - then reset stored login
                }
                break;
            default:
        }
    }

    public static boolean isAutologinAvailable() {
        JniMethodConvention jniManager = getJniManager();
        // True only while the native layer is running and reports cookie-based autologin; this
        // method neither reads nor changes sAutologin.
        return jniManager.isRunning() && jniManager.GetAutoLoginType() == AutoLoginType.COOKIE;
    }

    public static boolean isAutoLoginAvailableFromState() {
        return sAutologin.get() == ProfileAutologinState.AVAILABLE;
    }

    public static void setAutologinAvailable(boolean autologinAvailable) {
        AppLogger.d(TAG, "setAutologinAvailable " + autologinAvailable);
        sAutologin.set(autologinAvailable ? ProfileAutologinState.AVAILABLE : ProfileAutologinState.NOT_AVAILABLE);
    }

    /**
     * Social settings
     */
    public static SocialSettings getSocialSettings() {
        String server = pm.getServerIp();
        // The cached settings are returned only if they belong to the server now stored in
        // preferences. Otherwise a new SocialSettings is returned without replacing the cache, so
        // loadSocialSettings must have run for the current server first.
        return sSocialSettings.getServer().equals(server) ? sSocialSettings : new SocialSettings();
    }

    public static void loadSocialSettings() {
        sSocialSettings.loadIfNeed(pm.getServerIp());
    }

    /**
     * Added Contacts
     */
    public static void contactAdded(String contactId) {
        mAddedContacts.add(contactId);
    }

    public static void contactRemoved(String contactId) {
        mAddedContacts.remove(contactId);
    }

    public static boolean isContactAdded(String contactId) {
        return mAddedContacts.contains(contactId);
    }

    public static LoginCallback.LoginResult getMyLoginResult() {
        return myLoginResult;
    }

    public static void setMyLoginResult(LoginCallback.LoginResult myLoginResult) {
        MyProfile.myLoginResult = myLoginResult;
    }

    public static SearchHandler getSearchHandler() {
        return sSearchHandler;
    }

    public static SendContactsHelper getSendContactsHelper() {
        return sSendContactsHelper;
    }

    public static boolean isPersonalContextLoaded() {
        return personalContextLoaded;
    }
}
