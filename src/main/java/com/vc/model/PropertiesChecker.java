/*
 * Reads named server properties through one lookup, getProperty, which on every call builds a
 * PreferencesManager and then either takes the value from its stored fake values or asks
 * FSM.GetProperty. The public methods turn these raw strings into several kinds of result: URLs
 * with version, language and mode query parameters, flags parsed from numbers, a set of editable
 * profile fields, or version checks against the running app. Nothing is cached between calls, so
 * each result reflects the property source at the moment of the call. Switching the fake-values
 * preference changes every result at once. Debug output masks secret values before printing them.
 */
package com.vc.model;

import android.text.TextUtils;

import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.ProfileField;
import com.vc.data.preference.PreferencesManager;
import com.vc.jnilib.FSM;
import com.vc.utils.PackageHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;
import com.vc.utils.network.UrlBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

@SuppressWarnings("unused")
public class PropertiesChecker {
    private static final String TAG = "PropertiesChecker";
    private static final boolean PRINT_LOG = false;

    private static final String PROP_MODE = "mode";
    private static final String PROP_VALUE_MODE = "inapp";
    private static final String PROP_CURRENT_CLIENT_VERSION = "current_version";
    private static final String PROP_MIN_CLIENT_VERSION = "min_version";
    private static final String PROP_AUTOREG_URL = "clientreg_url";
    private static final String PROP_ACCOUNTUPDATE_URL = "accountupdate_url";
    private static final String PROP_PROFILE_URL = "profile_url";
    private static final String PROP_ACCOUNT_URL = "account_url";
    private static final String PROP_SLIDE_SHOW_URL = "slideshow2_upload_url";
    private static final String PROP_EDITABLE_PROFILE_FIELDS = "editable_profile_fields";
    private static final String SOCIAL_API_SECRET = "social_api_secret";
    private static final String PROP_AUTHENTICATION_METHOD = "authentication_method";
    private static final String PROP_RECOVERY_PASSWORD = "forgotpwd2_url";
    private static final String ABOUT_SERVER_URL = "about_server_url";

    private static final String PROP_SOCIAL_MANIFEST_URL = "social_manifest";

    public static final String AUTHENTICATION_DISABLED = "2";

    /**
     * Text printed by printPropertyValue in place of a null or empty value.
     */
    private static final String EMPTY_VALUE = "empty value";
    private static final String PROP_WEB_SEARCH_URL = "search_url";
    private static final String PROP_MEMBER_PROFILE = "memberprofile_url";
    private static final String PROP_CONF_SCHEDULE_URL = "confschedule_url";
    private static final String PROP_CONF_ROOM_URL = "confroom_url";
    private static final String PROP_EMAIL_LOGIN = "email_login";
    private static final String PROP_NORMALIZE_PHONE = "normalize_phone";
    /**
     * Fallback length that getNormalizeLenght returns when the property is absent or is not a
     * number.
     */
    private static final int DEFAULT_NORMALIZE_VALUE = 5;
    private static final String PUBLIC_CONFERENCE_URL = "public_conference_url";
    private static final String PROP_VAD_SELECTOR_SUPPORTED = "vad_selector";
    private static final String UPLOAD_AVATAR = "upload_avatar";
    /**
     * Dot-separated block counts that isVersionAboveCurrent accepts for both the server and the
     * client version strings; any other count makes the check return false.
     */
    private static final ArrayList<Integer> APP_VERSION_BLOCKS_COUNT = new ArrayList<>(Arrays.asList(3, 4));
    /**
     * Names exposed through getPropertyNameList, filled once by the static block below. Not every
     * key this class reads is listed: slideshow2_upload_url, confschedule_url, confroom_url and
     * email_login are read but never added.
     */
    private static final ArrayList<String> sProperyNameList = new ArrayList<>();
    private static final String CALL_ID = "call_id";


    static {
        sProperyNameList.add(PROP_CURRENT_CLIENT_VERSION);
        sProperyNameList.add(PROP_MIN_CLIENT_VERSION);
        sProperyNameList.add(PROP_ACCOUNTUPDATE_URL);
        sProperyNameList.add(PROP_AUTOREG_URL);
        sProperyNameList.add(PROP_SOCIAL_MANIFEST_URL);
        sProperyNameList.add(PROP_AUTHENTICATION_METHOD);
        sProperyNameList.add(PROP_RECOVERY_PASSWORD);
        sProperyNameList.add(PROP_EDITABLE_PROFILE_FIELDS);
        sProperyNameList.add(SOCIAL_API_SECRET);
        sProperyNameList.add(PROP_MEMBER_PROFILE);
        sProperyNameList.add(PROP_WEB_SEARCH_URL);
        sProperyNameList.add(PUBLIC_CONFERENCE_URL);
        sProperyNameList.add(ABOUT_SERVER_URL);
        sProperyNameList.add(UPLOAD_AVATAR);
        sProperyNameList.add(PROP_PROFILE_URL);
        sProperyNameList.add(PROP_ACCOUNT_URL);
        sProperyNameList.add(PROP_NORMALIZE_PHONE);
        sProperyNameList.add(PROP_VAD_SELECTOR_SUPPORTED);
    }

    @SuppressWarnings("unchecked")
    public static ArrayList<String> getPropertyNameList() {
        // Returns a shallow copy, so a caller can add or remove names without changing the shared
        // static list.
        return (ArrayList<String>) sProperyNameList.clone();
    }


    //--------------- LOGIC METHODS: BEGIN ---------------

    public static boolean isConnected() {
        // Delegates to the connection handler; no property is read.
        return VCEngine.getManagers()
                .getAppLogic()
                .getConnectionChangesHandler()
                .isConnected();
    }

    public static boolean hasSocialManifest() {
        // Checks the raw property before any parameters are appended, so null and empty both count
        // as absent.
        String url = PropertiesChecker.getProperty(PROP_SOCIAL_MANIFEST_URL);
        if (url == null || url.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    public static String getUrlSocialManifest() {
        String udpLink = getProperty(PROP_SOCIAL_MANIFEST_URL);

        // Logs the raw value before parameters are added, so the trace shows the property exactly
        // as stored.
        printPropertyValue(PROP_SOCIAL_MANIFEST_URL, udpLink);

        udpLink = UrlBuilder.makeNotNull(udpLink);

        udpLink = UrlBuilder.addLangParameter(udpLink);

        udpLink = UrlBuilder.addParameter(udpLink, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
        // Only this URL gets the os parameter; the other builders stop at version or at mode.
        udpLink = UrlBuilder.addParameter(udpLink, "os", "android");

        return udpLink;
    }

    public static String getAboutServerUrl() {
        String udpLink = getProperty(ABOUT_SERVER_URL);

        printPropertyValue(ABOUT_SERVER_URL, udpLink);

        udpLink = UrlBuilder.makeNotNull(udpLink);

        // Unlike the other builders, this one skips the language parameter when the stored value
        // is empty, yet the version parameter below is appended either way.
        if (!udpLink.isEmpty()) {
            udpLink = UrlBuilder.addLangParameter(udpLink);
        }

        return UrlBuilder.addParameter(udpLink, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
    }

    public static boolean isUploadAvatarEnabled() {
        String result = getProperty(UPLOAD_AVATAR);

        // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
        // so a missing property falls through to false. Only a positive number such as "1" enables
        // upload; "0" or "-1" do not.
        try {
            if (Integer.parseInt(result) > 0) {
                return true;
            }
        } catch (NumberFormatException ignored) {

        }

        return false;
    }

    public static String getUrlMemberProfile() {
        String urlMemberProfile = getProperty(PROP_MEMBER_PROFILE);
        urlMemberProfile = UrlBuilder.makeNotNull(urlMemberProfile);
        urlMemberProfile = UrlBuilder.addLangParameter(urlMemberProfile);
        return UrlBuilder.addParameter(urlMemberProfile, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
    }

    public static String getUrlWebSearch() {
        String searchUrl = getProperty(PROP_WEB_SEARCH_URL);

        searchUrl = UrlBuilder.makeNotNull(searchUrl);
        searchUrl = UrlBuilder.addLangParameter(searchUrl);
        searchUrl = UrlBuilder.addParameter(searchUrl, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
        // Search and the two conference pages built through getUrlWithParameters add mode=inapp
        // after version.
        return UrlBuilder.addParameter(searchUrl, PROP_MODE, PROP_VALUE_MODE);
    }

    public static String getConferenceScheduleUrl() {
        return getUrlWithParameters(getProperty(PROP_CONF_SCHEDULE_URL));
    }

    public static String getVirtualRoomsUrl() {
        return getUrlWithParameters(getProperty(PROP_CONF_ROOM_URL));
    }

    /**
     * Shared by the conference schedule and virtual rooms URLs. It adds no language parameter,
     * only version and mode=inapp.
     */
    private static String getUrlWithParameters(String urlValue) {
        String virtualRoomsUrl = UrlBuilder.makeNotNull(urlValue);
        virtualRoomsUrl = UrlBuilder.addParameter(virtualRoomsUrl, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
        return UrlBuilder.addParameter(virtualRoomsUrl, PROP_MODE, PROP_VALUE_MODE);
    }

    public static boolean hasEmailProperty() {
        String emailLogin = getProperty(PROP_EMAIL_LOGIN);
        // Empty or null is rejected before parsing. A number of 1 or more means true; text such as
        // "yes" is swallowed by the catch and gives false.
        if (!TextUtils.isEmpty(emailLogin)) {
            try {
                int result = Integer.valueOf(emailLogin);
                if (result >= 1) {
                    return true;
                }
            } catch (NumberFormatException ignored) {

            }
        }

        return false;
    }

    public static String getUrlRegister() {
        String urlRegister = getProperty(PROP_AUTOREG_URL);
        urlRegister = UrlBuilder.makeNotNull(urlRegister);
        urlRegister = UrlBuilder.addLangParameter(urlRegister);
        return UrlBuilder.addParameter(urlRegister, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
    }

    public static String getUrlRecoveryPassword() {
        String urlRecoveryPassword = getProperty(PROP_RECOVERY_PASSWORD);
        urlRecoveryPassword = UrlBuilder.makeNotNull(urlRecoveryPassword);
        urlRecoveryPassword = UrlBuilder.addLangParameter(urlRecoveryPassword);
        return UrlBuilder.addParameter(urlRecoveryPassword, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
    }

    public static String getUrlPublicConference() {
        return getUrlPublicConference(null);
    }

    public static String getUrlPublicConference(String conferenceCallId) {
        String urlPublic = getProperty(PUBLIC_CONFERENCE_URL);
        urlPublic = UrlBuilder.makeNotNull(urlPublic);
        // The no-argument overload passes null, which skips the path segment; with an id, the
        // segment is added before the version query parameter.
        if (!TextUtils.isEmpty(conferenceCallId)) {
            urlPublic = UrlBuilder.addPathSegment(urlPublic, conferenceCallId);
        }
        return UrlBuilder.addParameter(urlPublic, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
    }

    public static String getUrlAppBaner() {
        String urlAppBaner = getProperty(PROP_ACCOUNTUPDATE_URL);
        urlAppBaner = UrlBuilder.makeNotNull(urlAppBaner);
        return UrlBuilder.addParameter(urlAppBaner, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
    }

    public static String getSlideShowUrl() {
        String prop = getProperty(PROP_SLIDE_SHOW_URL);
        prop = UrlBuilder.makeNotNull(prop);
        return UrlBuilder.addParameter(prop, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
    }

    public static String getProfileUrl() {
        String profileUrl = getProperty(PROP_PROFILE_URL);
        profileUrl = UrlBuilder.makeNotNull(profileUrl);
        return UrlBuilder.addParameter(profileUrl, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
    }

    public static String getAccountUrl() {
        String accountUrl = getProperty(PROP_ACCOUNT_URL);
        accountUrl = UrlBuilder.makeNotNull(accountUrl);
        return UrlBuilder.addParameter(accountUrl, "version",
                PackageHelper.getVersionName(VCEngine.appInfo().getAppCtx(), false));
    }

    public static Set<ProfileField> getEditableProfileFieldsByProperty() {
        String fields = getProperty(PROP_EDITABLE_PROFILE_FIELDS);
        String tmp;
        printPropertyValue(PROP_EDITABLE_PROFILE_FIELDS, fields);
        // An absent property gives a new, empty, mutable set rather than null.
        if (fields == null) {
            return new HashSet<>();
        }
        tmp = fields;
        // Lower-cased with the default locale before ProfileField.parseFieldsSet parses it.
        tmp = tmp.toLowerCase(Locale.getDefault());
        return ProfileField.parseFieldsSet(tmp);
    }


    public static boolean isEditableFieldsContainsPasswordPlain() {
        String fields = getProperty(PROP_EDITABLE_PROFILE_FIELDS);
        // Substring test on the raw, not lower-cased value, so it is case-sensitive, unlike
        // getEditableProfileFieldsByProperty. It also matches any longer field name that contains
        // password_plain.
        return fields != null && fields.contains("password_plain");
    }

    public static boolean isContainsEditable() {
        // True whenever the property is non-empty, whether or not parseFieldsSet would recognize
        // any field in it.
        return !TextUtils.isEmpty(getProperty(PROP_EDITABLE_PROFILE_FIELDS));
    }

    public static String getSocialApiSecret() {
        return UrlBuilder.makeNotNull(getProperty(SOCIAL_API_SECRET));
    }

    public static String getAuthenticationMethod() {
        return UrlBuilder.makeNotNull(getProperty(PROP_AUTHENTICATION_METHOD));
    }

    public static boolean isSavedUrlRegister() {
        // Tests the built URL, including its appended version parameter, rather than the raw
        // property.
        return !TextUtils.isEmpty(getUrlRegister()) ? true : false;
    }

    public static boolean isSavedUrlRecoveryPassword() {
        // Builds the URL twice, reading the property each time.
        return getUrlRecoveryPassword() != null && getUrlRecoveryPassword().length() > 0;
    }

    public static boolean isSavedProfileUrl() {
        return getProfileUrl() != null && getProfileUrl().length() > 0;
    }

    public static boolean isSavedAccountUrl() {
        return getAccountUrl() != null && getAccountUrl().length() > 0;
    }

    public static int getNormalizeLenght() {
        // Starts at the default so that the catch branch can return it after logging.
        int number = DEFAULT_NORMALIZE_VALUE;

        try {
            // A null property yields 5, and "7" yields 7. An unparsable value such as "five"
            // throws, is logged, and still yields 5. The property is read twice here.
            number = getProperty(PROP_NORMALIZE_PHONE) != null ?
                    Integer.parseInt(getProperty(PROP_NORMALIZE_PHONE)) :
                    DEFAULT_NORMALIZE_VALUE;
        } catch (NumberFormatException ignored) {
            AppLogger.e(TAG, "Property " + PROP_NORMALIZE_PHONE + " doesn't contains number");
        }

        return number;
    }

    public static void showPropertiesForDebugIfNeed() {
        // Runs only when the run configuration flag for logging received server properties is set.
        if (VCEngine.getConfig().isLogServerProperties) {

            printPropertyValue(PROP_CURRENT_CLIENT_VERSION);
            printPropertyValue(PROP_MIN_CLIENT_VERSION);

            printPropertyValue(PROP_AUTOREG_URL);
            // The social API secret and the login session key pass through maskSecret, so the
            // trace shows only whether each one is set.
            printPropertyValue(SOCIAL_API_SECRET, maskSecret(getProperty(SOCIAL_API_SECRET)));
            printPropertyValue(PROP_AUTHENTICATION_METHOD);
            printPropertyValue(PROP_RECOVERY_PASSWORD);

            printPropertyValue(PROP_ACCOUNTUPDATE_URL);
            printPropertyValue(PROP_EDITABLE_PROFILE_FIELDS);
            printPropertyValue(PROP_MEMBER_PROFILE);
            printPropertyValue(PROP_WEB_SEARCH_URL);
            printPropertyValue(PROP_SOCIAL_MANIFEST_URL);
            printPropertyValue(PUBLIC_CONFERENCE_URL);
            printPropertyValue(ABOUT_SERVER_URL);
            printPropertyValue(PROP_PROFILE_URL);
            printPropertyValue(PROP_VAD_SELECTOR_SUPPORTED);
            printPropertyValue("LoginSessionKey", maskSecret(VCEngine.getManagers()
                    .getAppLogic()
                    .getJniManager()
                    .GetLoginSessionKey()));

            // Also prints the finished URLs, with their query parameters added, next to the raw
            // values above.
            printPropertyValue("getUrlSocialManifest", getUrlSocialManifest());
            printPropertyValue("getUrlMemberProfile", getUrlMemberProfile());
            printPropertyValue("getUrlWebSearch", getUrlWebSearch());
            printPropertyValue("getUrlRegister", getUrlRegister());
            printPropertyValue("getUrlRecoveryPassword", getUrlRecoveryPassword());
            // Uses the own profile id as the conference call id, so the printed URL carries that
            // path segment when the id is non-empty.
            printPropertyValue("getUrlPublicConference", getUrlPublicConference(MyProfile.getMyId()));
        }
    }

    // Hides secret values in debug output, keeping only whether they are set
    private static String maskSecret(String value) {
        // Null or empty is returned unchanged, so printPropertyValue still prints its empty
        // placeholder for it.
        return TextUtils.isEmpty(value) ? value : "***";
    }

    private static void printPropertyValue(String propName) {
        printPropertyValue(propName, getProperty(propName));
    }

    private static String getProperty(String propName) {
        // A new PreferencesManager is created per lookup, so the fake-values switch is re-read
        // every time.
        PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());
        if (pm.isUseFakePropertyValues()) {
            // With fake values switched on, FSM is not consulted; the value comes only from the
            // stored fake values.
            return pm.getServerPropertyFakeValues().get(propName);
        } else {
            return FSM.GetProperty(propName);
        }
    }

    public static String getPropCurrentClientVersion() {
        return getProperty(PROP_CURRENT_CLIENT_VERSION);
    }

    private static void printPropertyValue(String propName, String propValue) {
        // Null and empty values print as the EMPTY_VALUE placeholder.
        TraceHelper.printTraceMethodName(propName +
                " = " + (TextUtils.isEmpty(propValue) ? EMPTY_VALUE : propValue));
    }

    public static boolean isClientDeprecated() {
        // Same check as isClientUpdatePossible, but against min_version instead of
        // current_version.
        String propValue = getProperty(PROP_MIN_CLIENT_VERSION);
        printPropertyValue(PROP_MIN_CLIENT_VERSION, propValue);
        return isVersionAboveCurrent(propValue);
    }

    public static boolean getVADSelectorSupported() {
        // Only the exact string "1" enables it; "01", " 1" or null give false.
        return "1".equals(getProperty(PROP_VAD_SELECTOR_SUPPORTED));
    }

    public static boolean isClientUpdatePossible() {
        String propValue = getProperty(PROP_CURRENT_CLIENT_VERSION);
        printPropertyValue(PROP_CURRENT_CLIENT_VERSION, propValue);
        return isVersionAboveCurrent(propValue);
    }

    /**
     * Returns true only when the client version is strictly below propValue. The versions are
     * compared block by block as integers, e.g. server "3.1.2" and client "3.1.1" first differ in
     * the last block, so the result is true. Null, empty, or equal versions give false.
     */
    private static boolean isVersionAboveCurrent(String propValue) {
        if (propValue != null && propValue.length() > 0) {

            try {
                String[] strings = propValue.split("\\.");
                int serverBlocksCount = strings.length;

                if (APP_VERSION_BLOCKS_COUNT.contains(serverBlocksCount)) {
                    String[] currentClientVersionStrings = VCEngine.appInfo().getVersionName().split("\\.");
                    int currentClientBlocksCount = currentClientVersionStrings.length;
                    // The client version name must also have 3 or 4 blocks.
                    if (!APP_VERSION_BLOCKS_COUNT.contains(currentClientBlocksCount)) {
                        return false;
                    }

                    int compareResult = 0;

                    for (int i = 0; i < serverBlocksCount; i++) {
                        int serverBlock = Integer.parseInt(strings[i]);
                        int clientBlock = Integer.parseInt(currentClientVersionStrings[i]);
                        // Only the first differing block sets the result. For example, server
                        // "3.2.0" and client "3.1.9" first differ at index 1, where 1 < 2, so the
                        // result becomes -1. Later blocks are still parsed, and a non-numeric
                        // block anywhere makes the catch return false.
                        if (compareResult == 0 && clientBlock != serverBlock) {
                            compareResult = clientBlock < serverBlock ? -1 : 1;
                        }
                    }

                    if (compareResult < 0) {
                        return true;
                    }
                } else {
                    return false;
                }
            } catch (Exception ignored) {
                // Parse errors and out-of-range indexes alike end up here as false.
                return false;
            }
        }

        return false;
    }

    //--------------- LOGIC METHODS: END ---------------
}
