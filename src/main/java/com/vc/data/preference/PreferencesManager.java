/*
 * Reads and writes the app's persisted settings and one-shot flags through a single
 * SharedPreferences store. Most keys come from string resources resolved through the held Context;
 * a few are literals or built at runtime from a login or user id. Every getter passes its own
 * default, and some defaults come from the engine's device preset, so an absent key returns that
 * default instead of failing. Writers stage values on one Editor created in the constructor and
 * then flush with apply (asynchronous disk write) or commit (blocking write). Because that editor
 * is shared, any flush also writes whatever other methods staged on it earlier. List-like values
 * are kept either as JSON array text that is rebuilt in full on each change, or as platform string
 * sets.
 */
package com.vc.data.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import com.prilavel.media.R;
import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.AllowedVideoRecordingType;
import com.vc.data.enums.Oboe;
import com.vc.data.enums.PreferredCoderType;
import com.vc.gui.views.preference.SeekBarBandWidthPreferenceDialog;
import com.vc.hwlib.DevicePreset;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;
import com.vc.utils.PackageHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.DebugHelper;
import com.vc.utils.txt.FormatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreferencesManager {
    private static final String TAG = "PreferencesManager";
    /**
     * Fallback for getDownloadPath when no path is stored. It is a fixed absolute path and is not
     * derived from the Context or the device's actual storage location.
     */
    private static final String DOWNLOAD_FILES_PATH_DEFAULT = "/storage/emulated/0/Android/data/com.prilavel.videochat/files/chats";

    /**
     * A literal key rather than a resource key. changeAppTheme, changeAppTVTheme and
     * isDefaultAppTheme all use it, so the two static setters overwrite the same flag.
     */
    private static final String PREF_KEY_CURRENT_APP_THEME = "app_theme";

    final String CHAT_STR = "chatId";
    final String DRAFT_STR = "draftStr";
    final String DRAFT_TIME = "time";

    /**
     * Used mainly to resolve resource keys and defaults. Resolving a key costs a resource lookup
     * on every getter and setter call.
     */
    protected final Context mContext;
    /**
     * The single store behind every instance getter. Reads see values written by apply
     * immediately, because apply updates memory before it writes to disk.
     */
    protected final SharedPreferences mCustomPreferences;
    /**
     * One editor for the life of the object. Puts and removes accumulate on it until some method
     * calls apply or commit, and that call flushes all of them together.
     */
    protected final SharedPreferences.Editor mSettingsEditor;

    /**
     * Opens the default preferences through the application context, so the same file is used
     * whichever Context is passed. mContext keeps the caller's context and is used only for
     * resources.
     */
    public PreferencesManager(Context context) {
        mContext = context;
        mCustomPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        mSettingsEditor = mCustomPreferences.edit();
    }

    public PreferencesManager(Context context, String prefFileKey, int mode) {
        mContext = context;
        context.getSharedPreferences(prefFileKey, mode);
        mCustomPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        mSettingsEditor = mCustomPreferences.edit();
    }

    /**
     * Lets the caller supply the store, for example a separate preferences file. The editor is
     * taken from that same store, so reads and writes stay consistent.
     */
    public PreferencesManager(Context context, SharedPreferences prefs) {
        mContext = context;
        mCustomPreferences = prefs;
        mSettingsEditor = prefs.edit();
    }


    /**
     * Records the highest build code seen so far. Example: stored 0 (never set) and current 57
     * gives a write of 57. A later run at 57 writes nothing, and a downgrade to 50 also leaves 57
     * stored.
     */
    public void updatePreferences() {
        int lastLaunchedBuild = getPreviousLaunchVersionCode();
        int currentBuild = PackageHelper.getVersionCode(mContext);

        // Strictly greater, so a reinstall of the same build or an older build never lowers the
        // stored value.
        if (currentBuild > lastLaunchedBuild) {
            mSettingsEditor.putInt(mContext.getString(R.string.pref_previous_launch_version_code), currentBuild);
            mSettingsEditor.apply();
        }
    }

    /**
     * The key is passed verbatim, so a caller can clear literal or runtime-built keys as well as
     * resource ones. Removing a key that is absent has no effect.
     */
    public void removeValue(String key) {
        mSettingsEditor.remove(key);
        mSettingsEditor.apply();
    }

    public Boolean getLastRightsCallToMobilePhone() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_last_rights_call_to_mobile_numbers), false);
    }


    public boolean isMIUILockScreenRequestShown() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_miui_lockscreen_request_shown), false);
    }

    public boolean isDoNotDisturbRequestShown() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_do_not_disturb_request_shown), false);
    }

    public boolean isShowAboveOtherAppsNotificationsHasBeenRemoved() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.show_above_other_apps_removed), false);
    }

    public void setAboveOtherAppsNotificationsHasBeenRemoved(boolean aboveOtherAppsNotificationsHasBeenRemoved) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.show_above_other_apps_removed), aboveOtherAppsNotificationsHasBeenRemoved);
        // commit blocks the calling thread until the write finishes and returns success, unlike
        // apply. Its result is ignored here.
        mSettingsEditor.commit();
    }

    public void setMIUILockScreenRequestShown(boolean isRequestShown) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_miui_lockscreen_request_shown), isRequestShown);
        mSettingsEditor.commit();
    }

    public void setDoNotDisturbRequestShown(boolean isRequestShown) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_do_not_disturb_request_shown), isRequestShown);
        mSettingsEditor.commit();
    }

    /**
     * The returned set may be the store's own instance and must not be modified in place. Copy it
     * first, as blockChatNotifyPref does. If the key is absent, a fresh empty set is returned.
     */
    public Set<String> getSavedContacts() {
        return mCustomPreferences.getStringSet(mContext.getString(R.string.pref_saved_contacts_set), new HashSet<>());
    }

    public void saveContacts(Set<String> set) {
        // Replaces the whole stored set rather than merging with it. The chained commit blocks
        // until the set is written.
        mSettingsEditor.putStringSet(mContext.getString(R.string.pref_saved_contacts_set), set).commit();
    }

    public void setLastRightsCallToMobilePhone(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_last_rights_call_to_mobile_numbers), value);
        mSettingsEditor.apply();
    }

    public void putNameOrganisationServer(String server) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_last_perform_name_organization_connection_server), server);
        mSettingsEditor.apply();
    }

    public String getNameOrganisationServer() {
        // An empty string means no server has been recorded yet.
        return mCustomPreferences.getString(mContext.getString(R.string.pref_last_perform_name_organization_connection_server), "");
    }

    public void putLitContactAction(ListPreference preference) {
        mSettingsEditor.putString(preference.getKey(), preference.getValue());
    }

    /**
     * Defaults to true. putNeedAddAccount only ever writes false, so within this class only
     * removeValue on this key brings the true default back.
     */
    public boolean getNeedAddAccount() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_need_add_account), true);
    }

    public void putNeedAddAccount() {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_need_add_account), false);
        mSettingsEditor.apply();
    }

    public boolean isMirrorSelfView() {
        // Defaults to true, so the self view is mirrored until the user changes it.
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_mirror_selfview), true);
    }

    public String getLastDeepLink() {
        return mCustomPreferences.getString(mContext.getString(R.string.pref_last_deeplink), "");
    }

    public void putLastDeepLink(String link) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_last_deeplink), link);
        mSettingsEditor.apply();
    }

    /**
     * Same one-way pattern as the add-account flag: true until putIsFirstReferrerLaunch stores
     * false.
     */
    public Boolean getIsFirstReferrerLaunch() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_first_referrer_launch), true);
    }

    public void putIsFirstReferrerLaunch() {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_first_referrer_launch), false);
        mSettingsEditor.apply();
    }

    /**
     * Milliseconds, with 0 meaning the time was never stored. It uses a different key from
     * getSendExternalContactsTime, so the two timestamps are tracked independently.
     */
    public long getSendMyExternalContactsTime() {
        return mCustomPreferences.getLong(mContext.getString(R.string.pref_send_external_contacts_time), 0);
    }

    public void putSendMyExternalContactsTime(long timeInMillis) {
        mSettingsEditor.putLong(mContext.getString(R.string.pref_send_external_contacts_time), timeInMillis);
        mSettingsEditor.apply();
    }

    public long getSendExternalContactsTime() {
        return mCustomPreferences.getLong(mContext.getString(R.string.pref_send_all_external_contacts_time), 0);
    }

    public void putSendExternalContactsTime(long timeInMillis) {
        mSettingsEditor.putLong(mContext.getString(R.string.pref_send_all_external_contacts_time), timeInMillis);
        mSettingsEditor.apply();
    }

    /**
     * 0 means the benchmark has no recorded run time, so callers can compare it against the
     * current time to decide whether to run again.
     */
    public long getVideoCodecBenchmarkRunTime() {
        return mCustomPreferences.getLong(mContext.getString(R.string.pref_video_codec_benchmark_run_time), 0);
    }

    public void putVideoCodecBenchmarkRunTime(long timeInMillis) {
        mSettingsEditor.putLong(mContext.getString(R.string.pref_video_codec_benchmark_run_time), timeInMillis);
        mSettingsEditor.apply();
    }

    /**
     * -1 is the "no result stored" marker. A stored fps of 0 is therefore a real value.
     */
    public int getLastVideoCodecBenchmarkFps() {
        return mCustomPreferences.getInt(mContext.getString(R.string.pref_video_codec_benchmark_last_fps), -1);
    }

    public void putLastVideoCodecBenchmarkFps(int fps) {
        mSettingsEditor.putInt(mContext.getString(R.string.pref_video_codec_benchmark_last_fps), fps);
        mSettingsEditor.apply();
    }

    public boolean getCanPasswordLogin() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_password), true);
    }

    public String getLogin() {
        return mCustomPreferences.getString(mContext.getString(R.string.pref_login), "");
    }

    /**
     * Writes the same value under both the current-login key and the last-successful-login key.
     * clearLogin removes only the current and full keys, so getLastSuccessfulLogin survives a
     * logout.
     */
    public void putLogin(String login) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_login), login);
        mSettingsEditor.putString(mContext.getString(R.string.pref_last_successful_login), login);
        mSettingsEditor.apply();
    }

    public boolean isShowGroups() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_contacts_show_groups), true);
    }

    public void putShowGroups(boolean isShow) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cb_key_contacts_show_groups), isShow);
        mSettingsEditor.apply();
    }

    /**
     * The login string itself is the key, so each login gets its own first-time flag, defaulting
     * to true. These keys share the namespace with every other key in the file.
     */
    public boolean isFirstLogin(String login) {
        return mCustomPreferences.getBoolean(login, true);
    }

    public void putIsFirstLogin(String login, boolean isFirst) {
        // Written under the raw login key, matching isFirstLogin.
        mSettingsEditor.putBoolean(login, isFirst);
        mSettingsEditor.apply();
    }


    public String getEmailLogin() {
        return mCustomPreferences.getString(mContext.getString(R.string.pref_last_email_login), "");
    }

    public void putEmailLogin(String emailLogin) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_last_email_login), emailLogin);
        mSettingsEditor.apply();
    }

    public String getLastSuccessfulLogin() {
        return mCustomPreferences.getString(mContext.getString(R.string.pref_last_successful_login), "");
    }

    public void putIsAfterLogin(boolean isAfterLogin) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_permissions_after_login), isAfterLogin);
        mSettingsEditor.apply();
    }

    public void putInviteShownForLogin(String login) {
        // Builds a per-login key by prefixing the login, and always stores true.
        mSettingsEditor.putBoolean("invite_" + login, true);
        mSettingsEditor.apply();
    }

    public String getFullLogin() {
        return mCustomPreferences.getString(mContext.getString(R.string.pref_full_login), "");
    }

    /**
     * Both removals go out in one apply. pref_last_successful_login is deliberately left
     * untouched.
     */
    public void clearLogin() {
        mSettingsEditor.remove(mContext.getString(R.string.pref_login));
        mSettingsEditor.remove(mContext.getString(R.string.pref_full_login));
        mSettingsEditor.apply();
    }

    public String getLastGoogleAccount() {
        return mCustomPreferences.getString(mContext.getString(R.string.pref_last_google_acc), "");
    }

    public void putLastGoogleAccount(String lastGoogleAccount) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_last_google_acc), lastGoogleAccount);
        mSettingsEditor.apply();
    }

    public boolean isTurnCameraOff() {
        // The camera-off default is true while the mic-off default below is false.
        // setTvIsCameraOff and setTvIsMicrophoneOff write these same keys.
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_turn_off_camera), true);
    }

    public boolean isTurnMicOff() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_turn_off_mic), false);
    }

    public boolean isBackgroundBlur() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_bg_blur), false);
    }

    public boolean isBlockUnknownSourceCall() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_receive_calls_only_from_my_contacts), false);
    }

    public boolean isBlockUnknownSourceMsg() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_receive_msgs_only_from_my_contacts), false);
    }

    public boolean isAutoReplyCall() {
        // A device preset with AUTO_RECEIVE_CALL set overrides the user setting, so the stored
        // value is ignored on such devices.
        if (VCEngine.getDevPreset().AUTO_RECEIVE_CALL)
            return true;

        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_auto_receive_calls), false);
    }

    public boolean isUseAppAutorun() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_autorun_app), true);
    }

    /**
     * The default sort type is the name-sort value from resources.
     */
    public String getABSortType() {
        return mCustomPreferences.getString(mContext.getString(R.string.pr_list_ab_sorting), mContext.getString(R.string.pr_ab_sort_type_name));
    }

    public void putABSortType(String value) {
        mSettingsEditor.putString(mContext.getString(R.string.pr_list_ab_sorting), value);
        mSettingsEditor.apply();
    }

    /**
     * Uses the same key and default as getABSortType and returns true only when the stored value
     * equals the status-sort value. With nothing stored, the default is the name value, so this
     * returns false.
     */
    public boolean isSortByStatus() {
        return mCustomPreferences.getString(mContext.getString(R.string.pr_list_ab_sorting), mContext.getString(R.string.pr_ab_sort_type_name))
                .equals(mContext.getString(R.string.pr_ab_sort_type_status));
    }

    public boolean getDirectConnectionState() {
        // true means the stored suppress-direct-connection switch is on. The default is false.
        boolean result = mCustomPreferences.getBoolean(mContext.getString(R.string.pb_cb_key_suppress_direct_connection), false);

        return result;
    }

    /**
     * The policy is stored as a numeric string because list preferences keep string values.
     * getAllowVideoRecordingPolicyEnumVal parses it.
     */
    private String getAllowVideoRecording() {
        return mCustomPreferences.getString(mContext.getString(R.string.pr_list_key_allow_video_recording_policy),
                mContext.getString(R.string.pr_list_defaultv_allow_video_recording_policy));
    }

    /**
     * Looks up the display text by position in two parallel resource arrays: values[i] is paired
     * with texts[i]. A stored value missing from the values array yields an empty string.
     */
    public String getAllowVideoRecordingText() {
        String currentValue = getAllowVideoRecording();
        String[] values = mContext.getResources().getStringArray(R.array.arr_allow_video_recording_policy_values);
        String[] texts = mContext.getResources().getStringArray(R.array.arr_allow_video_recording_policy_text);
        for (int i = 0, l = values.length; i < l; i++) {
            if (values[i].equals(currentValue))
                return texts[i];
        }

        return "";
    }


    /**
     * Maps the stored numeric string to the enum. Example: "2" becomes ALWAYS. Text like "x"
     * throws inside the try, is logged, and leaves -1, which falls to BY_REQUEST.
     */
    public AllowedVideoRecordingType getAllowVideoRecordingPolicyEnumVal() {
        int intPol = -1;

        try {
            // Integer.valueOf throws NumberFormatException on non-numeric text. The catch leaves
            // intPol at -1 so the switch reaches its default.
            intPol = Integer.valueOf(getAllowVideoRecording());
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }

        switch (intPol) {
            case 0:
                return AllowedVideoRecordingType.NEVER;
            case 1:
                return AllowedVideoRecordingType.BY_REQUEST;
            case 2:
                return AllowedVideoRecordingType.ALWAYS;
            case 3:
                return AllowedVideoRecordingType.ONLY_FROM_MY_CONTACTS;
            default:
                return AllowedVideoRecordingType.BY_REQUEST;
        }
    }

    public boolean isEchoDebug() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_key_echo_debug), false);
    }

    public void putEchoDebug(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_key_echo_debug), value);
        mSettingsEditor.apply();
    }

    public void setEchoCancellerMode(int value) {
        // Resolves the key through the engine's application context rather than mContext. Both
        // give the same resource string, so this writes the key that getEchoCancellerMode reads.
        mSettingsEditor.putString(VCEngine.appInfo().getAppCtx().getString(R.string.pr_list_echocancellation_setting),
                String.valueOf(value));
        mSettingsEditor.apply();
    }

    public int getEchoCancellerMode() {
        String currentMode = mCustomPreferences.getString(
                VCEngine.appInfo().getAppCtx().getResources().getString(R.string.pr_list_echocancellation_setting),
                VCEngine.appInfo().getAppCtx().getResources().getString(R.string.pr_list_defaultv_echocancellation_click_action));
        // A null stored value short-circuits to mode 0 without parsing. Otherwise the string is
        // parsed with 0 as the fallback.
        return currentMode != null ? FormatHelper.parseIntSafe(currentMode, 0) : 0;
    }


    public int getEchoTune() {
        // Unlike the echo canceller mode, the tune is stored as an int, so no parsing is needed.
        return mCustomPreferences.getInt(mContext.getString(R.string.pr_audio_echo_tune_setting), 0);
    }

    public void setEchoTune(int value) {
        mSettingsEditor.putInt(mContext.getString(R.string.pr_audio_echo_tune_setting), value).commit();
    }

    public String getPreferredCallType() {
        // The call-type policy is a string whose default comes from resources.
        return mCustomPreferences.getString(mContext.getString(R.string.pr_list_key_allow_show_video_policy),
                mContext.getString(R.string.pr_list_default_show_video_policy));
    }

    public void setPreferredCallType(String value) {
        AppLogger.d(TAG, "setPreferredCallType: " + value);
        mSettingsEditor.putString(mContext.getString(R.string.pr_list_key_allow_show_video_policy), value);
        // commit rather than apply, so the new call type is on disk before this method returns.
        mSettingsEditor.commit();
    }

    public boolean getCallTypeRequestShown() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_call_type_request_shown), false);
    }

    public void setCallTypeRequestShown(boolean isRequestShown) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_call_type_request_shown), isRequestShown);
        mSettingsEditor.apply();
    }

    public boolean getCallAudioMode() {
        // Holds whether the current call is in audio mode. The default is false.
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_list_key_is_current_call_audio_mode), false);
    }


    public void setCallAudioMode(boolean audioMode) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_list_key_is_current_call_audio_mode), audioMode);
        mSettingsEditor.apply();
    }

    public boolean isSaveMicrophoneAudio() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_save_microphone_audio_to_file), false);
    }


    public boolean isSaveReceivedAudio() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_save_received_audio_to_file), false);
    }

    public boolean isUseFakePropertyValues() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_use_server_fake_property_values), false);
    }

    public boolean isUseCustomBandwidth() {
        // The preset's CUSTOM_RATE is only the default. Once the user stores a value, that value
        // wins.
        DevicePreset devPreset = VCEngine.getDevPreset();

        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_enabling_bandwidth_settings), devPreset.CUSTOM_RATE);
    }

    public void putUseCustomBandwidth(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cb_key_enabling_bandwidth_settings), value);
        mSettingsEditor.apply();
    }


    public int getCurrentInputBandwidth() {
        // When nothing is stored, the default bandwidth comes from the seek bar dialog, with true
        // selecting the input default. The output getter passes false.
        return mCustomPreferences.getInt(mContext.getString(R.string.pr_seekbar_key_input),
                SeekBarBandWidthPreferenceDialog.getDefaultBandWidthValue(true));
    }


    public void setCurrentInputBandwidth(int bandWidth) {
        // Chained commit writes the input bandwidth synchronously.
        mSettingsEditor.putInt(mContext.getString(R.string.pr_seekbar_key_input), bandWidth).commit();
    }

    public int getCurrentOutputBandwidth() {
        return mCustomPreferences.getInt(mContext.getString(R.string.pr_seekbar_key_output),
                SeekBarBandWidthPreferenceDialog.getDefaultBandWidthValue(false));
    }

    public void setCurrentOutputBandwidth(int bandWidth) {
        mSettingsEditor.putInt(mContext.getString(R.string.pr_seekbar_key_output), bandWidth).commit();
    }

    public void putUUID(String uuid) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_uuid), uuid);
        mSettingsEditor.apply();
    }

    public String getUUID() {
        // Returns null, not an empty string, when no UUID has been stored, so callers must handle
        // null.
        return mCustomPreferences.getString(mContext.getString(R.string.pref_uuid), null);
    }

    public void putAppVersionChanged(boolean isVersionChanged) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_is_version_app_changed), isVersionChanged);
        mSettingsEditor.apply();
    }

    public boolean isAppVersionChanged() {
        // Defaults to false, so a fresh install reports no version change until
        // putAppVersionChanged(true) is called.
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_is_version_app_changed), false);
    }

    public boolean isIgnoreProximitySensor() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_custom_use_proximity_sensor), false);
    }

    public void setIgnoreProximitySensor(boolean value) {
        // Uses a fresh editor instead of mSettingsEditor, so this apply does not flush edits that
        // other methods have staged on the shared editor.
        mCustomPreferences.edit().putBoolean(mContext.getString(R.string.pr_cb_key_custom_use_proximity_sensor), value).apply();
    }

    /**
     * Raw encoder choice as a numeric string. getPreferredEncodedEnumValue is the public way to
     * read it.
     */
    private String getPreferredEncoder() {
        return mCustomPreferences.getString(mContext.getString(R.string.pr_list_key_andvanced_video_encoder),
                mContext.getString(R.string.pr_list_default_video_encoder));
    }


    private String getPreferredDecoder() {
        return mCustomPreferences.getString(mContext.getString(R.string.pr_list_key_andvanced_video_decoder),
                mContext.getString(R.string.pr_list_default_video_decoder));
    }


    /**
     * Linear search over parallel arrays: texts[i] is returned for the first vals[i] equal to
     * currVal, or an empty string when none matches. vals must be at least as long as texts, and
     * texts elements must be Strings or the cast throws.
     */
    public <T> String getPrefListSummaryText(T[] vals, T[] texts, String currVal) {

        for (int i = 0, l = texts.length; i < l; i++) {
            if (vals[i].equals(currVal))
                return (String) texts[i];
        }

        return "";
    }

    /**
     * "0" maps to H264 and "1" to VP8. Any other number, or unparseable text (logged), falls back
     * to H264.
     */
    public PreferredCoderType getPreferredEncodedEnumValue() {
        int intPol = -1;

        try {
            intPol = Integer.valueOf(getPreferredEncoder());
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }

        switch (intPol) {
            case 0:
                return PreferredCoderType.H264;
            case 1:
                return PreferredCoderType.VP8;
            default:
                return PreferredCoderType.H264;
        }
    }


    /**
     * Same mapping as the encoder but reads the decoder key. Example: a stored "1" gives VP8.
     */
    public PreferredCoderType getPreferredDecoderEnumValue() {
        int intPol = -1;

        try {
            intPol = Integer.valueOf(getPreferredDecoder());
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }

        switch (intPol) {
            case 0:
                return PreferredCoderType.H264;
            case 1:
                return PreferredCoderType.VP8;
            default:
                return PreferredCoderType.H264;
        }
    }

    /**
     * Compares against resource strings: normal and medium map to their enum values, and
     * everything else, including the empty default from getRenderPerformance, maps to low. A null
     * value throws NullPointerException at equals.
     */
    public JniMethodConvention.RenderPerformance mapPreferenceToEnumRenderPerformance(String value) {

        if (value.equals(mContext.getString(R.string.arr_render_performance_value_normal))) {
            return JniMethodConvention.RenderPerformance.normal;
        } else if (value.equals(mContext.getString(R.string.arr_render_performance_value_medium))) {
            return JniMethodConvention.RenderPerformance.medium;
        } else {
            return JniMethodConvention.RenderPerformance.low;
        }
    }

    public String getRenderPerformance() {
        // The empty-string default means "not set". Passed to
        // mapPreferenceToEnumRenderPerformance, it yields low.
        return mCustomPreferences.getString(mContext.getString(R.string.pr_list_key_render_performance), "");
    }

    public void setRenderPerformance(String value) {
        mSettingsEditor.putString(mContext.getString(R.string.pr_list_key_render_performance), value).commit();
    }

    public void putNeedQuit(boolean isNeedQuit) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_need_quit), isNeedQuit);
        mSettingsEditor.apply();
    }

    public boolean isNeedQuit() {
        // Defaults to false, so a quit is requested only after putNeedQuit(true) is written.
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_need_quit), false);
    }

    public String getServerIp() {
        return mCustomPreferences.getString(mContext.getString(R.string.pref_server_ip), "");
    }

    public void putServerIp(String serverIp) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_server_ip), serverIp);
        mSettingsEditor.apply();
    }

    public String getFacebookUserId() {
        return mCustomPreferences.getString(mContext.getString(R.string.pref_facebook_id), "");
    }

    public void putFacebookUserId(String facebookUserId) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_facebook_id), facebookUserId);
        mSettingsEditor.apply();
    }

    public boolean isUseCameraSetDisplayOrientationForced() {
        // A preset FORCE_CAMERA_ANGLE of -1 means no forced angle. Any other value counts as
        // forced.
        DevicePreset devPreset = VCEngine.getDevPreset();

        return devPreset.FORCE_CAMERA_ANGLE != -1;
    }


    public boolean isUseCameraSetDisplayOrientation() {
        // When the preset forces an angle, the user toggle is ignored and this returns false.
        // Otherwise the stored value is used, defaulting to true.
        if (isUseCameraSetDisplayOrientationForced())
            return false;

        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_use_camera_set_display_orientation), true);

    }

    /**
     * Converts each element with toString, so numbers become their text and nested arrays or
     * objects become JSON text. If get throws partway through, the elements read so far are
     * returned.
     */
    private ArrayList<String> getArrayListFromJSONArray(JSONArray jArr) {
        ArrayList<String> result = new ArrayList<>();

        try {
            for (int i = 0, l = jArr.length(); i < l; i++) {
                result.add(jArr.get(i).toString());
            }
        } catch (JSONException e) {
            AppLogger.printStackTraceI(e);
        }

        return result;
    }

    /**
     * Malformed or null text is logged and gives an empty list, so callers never receive null.
     */
    private ArrayList<String> getArrayListFromJSONArrayString(String jArrayString) {
        ArrayList<String> result = new ArrayList<>();

        try {
            JSONArray jArr = new JSONArray(jArrayString);

            return getArrayListFromJSONArray(jArr);

        } catch (JSONException e) {
            AppLogger.printStackTraceI(e);
        }

        return result;
    }

    /**
     * Parses a stored JSON object into a flat string map. With nothing stored, the empty string
     * fails to parse, so the method logs and returns an empty map. A failure midway keeps the
     * pairs added so far.
     */
    public HashMap<String, String> getServerPropertyFakeValues() {
        String content = mCustomPreferences.getString(mContext.getString(R.string.pref_server_fake_property_values), "");

        HashMap<String, String> result = new HashMap<>();

        try {
            JSONObject jResponse = new JSONObject(content);

            Iterator<?> keys = jResponse.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = jResponse.getString(key);

                result.put(key, value);
            }

        } catch (JSONException e) {
            AppLogger.printStackTraceI(e);
        }

        return result;
    }

    public ArrayList<String> getServersArray() {
        // The default is the text "[]", which parses to an empty list without logging an error.
        String content = mCustomPreferences.getString(mContext.getString(R.string.pref_servers_arr), "[]");

        return getArrayListFromJSONArrayString(content);
    }

    /**
     * Appends a non-empty server only if it is not already present, then rewrites the whole array.
     * Example: stored ["a"] plus "b" gives ["a","b"]; adding "a" again writes nothing.
     */
    public void addToServersArray(String server) {
        if (server == null || server.length() == 0) return;

        ArrayList<String> prevContent = getServersArray();
        if (prevContent.contains(server)) return;

        prevContent.add(server);

        JSONArray jArr = new JSONArray();

        // Rebuilds the JSON array from the list in order, so insertion order is kept across saves.
        for (int i = 0; i < prevContent.size(); i++) {
            jArr.put(prevContent.get(i));
        }

        mSettingsEditor.putString(mContext.getString(R.string.pref_servers_arr), jArr.toString());
        mSettingsEditor.apply();
    }

    /**
     * Removes the first matching entry and rewrites the array. Empty input or an absent server
     * returns without writing.
     */
    public void deleteFromServersArray(String server) {
        if (server == null || server.length() == 0) return;

        ArrayList<String> content = getServersArray();
        if (!content.contains(server)) return;

        // ArrayList.remove(Object) removes by equals, not by index, because the argument is a
        // String.
        content.remove(server);

        JSONArray jArr = new JSONArray();
        for (int i = 0; i < content.size(); i++) {
            jArr.put(content.get(i));
        }

        mSettingsEditor.putString(mContext.getString(R.string.pref_servers_arr), jArr.toString());
        mSettingsEditor.apply();
    }

    public void putLastServerConnectionError(int serverError) {
        mSettingsEditor.putInt(mContext.getString(R.string.pref_server_error), serverError);
        mSettingsEditor.apply();
    }

    public int getLastServerConnectionError() {
        return mCustomPreferences.getInt(mContext.getString(R.string.pref_server_error), 0);
    }

    public void putDontShowDialog(boolean dontShowDialogs) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.server_dont_show_dialog), dontShowDialogs);
        mSettingsEditor.apply();
    }

    public boolean getDontShowDialog() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.server_dont_show_dialog), true);
    }

    /**
     * Keeps a de-duplicated list of accounts as JSON text, using the same read-append-rewrite
     * steps as addToServersArray. Empty or null input is ignored.
     */
    public void putUsedGoogleAccount(String gAcc) {
        if (gAcc == null || gAcc.length() == 0) return;

        ArrayList<String> prevContent = getUsedGoogleAccounts();

        if (prevContent.contains(gAcc)) return;

        prevContent.add(gAcc);
        JSONArray jArr = new JSONArray();

        for (int i = 0; i < prevContent.size(); i++) {
            jArr.put(prevContent.get(i));
        }

        mSettingsEditor.putString(mContext.getString(R.string.pref_used_google_accounts), jArr.toString());
        mSettingsEditor.apply();
    }

    private ArrayList<String> getUsedGoogleAccounts() {
        String content = mCustomPreferences.getString(mContext.getString(R.string.pref_used_google_accounts), "[]");
        return getArrayListFromJSONArrayString(content);
    }

    /**
     * Each element is cast to JSONObject. A non-object element throws, is logged, and the objects
     * read before it are returned.
     */
    private ArrayList<JSONObject> getServersLogins() {
        String content = mCustomPreferences.getString(mContext.getString(R.string.pref_servers_logins_arr), "[]");
        ArrayList<JSONObject> jArrItems = new ArrayList<>();
        try {
            JSONArray jArr = new JSONArray(content);
            for (int i = 0, l = jArr.length(); i < l; i++) {
                JSONObject item = (JSONObject) jArr.get(i);
                jArrItems.add(item);
            }
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }

        return jArrItems;
    }


    /**
     * Upserts a server-to-login pair. If an entry with the same "server" already exists, its
     * "login" is replaced in place and the list saved. Otherwise a new entry is appended. Example:
     * [{server:s1,login:a}] with (s1,b) becomes [{server:s1,login:b}].
     */
    public void addToServersLoginsArray(String server, String login) {
        if (server == null || server.length() == 0) return;

        ArrayList<JSONObject> prevContent = getServersLogins();

        try {
            for (int i = 0; i < prevContent.size(); i++) {
                JSONObject currItem = prevContent.get(i);
                // getString throws if an entry lacks "server". The catch then skips the rest of
                // the scan and falls through to the append step.
                if (currItem.getString("server").equals(server)) {
                    currItem.put("login", login);
                    // ArrayList.toString wraps the elements' JSON text in brackets separated by
                    // commas, so the stored string parses back as a JSON array in
                    // getServersLogins.
                    mSettingsEditor.putString(mContext.getString(R.string.pref_servers_logins_arr), prevContent.toString());
                    mSettingsEditor.apply();

                    return;
                }
            }
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }

        //If there is no such server, create a new one.

        try {
            JSONObject newItem = new JSONObject();
            // A null login makes put remove the "login" name instead of storing it, so the new
            // entry may hold only "server".
            newItem.put("server", server);
            newItem.put("login", login);

            prevContent.add(newItem);

            mSettingsEditor.putString(mContext.getString(R.string.pref_servers_logins_arr), prevContent.toString());
            mSettingsEditor.apply();

        } catch (JSONException e) {
            AppLogger.printStackTraceI(e);
        }

    }

    public boolean isShowAppStatus() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_show_notifications_status), false);
    }

    public void putShowAppStatusFlag(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cb_key_show_notifications_status), value);
        mSettingsEditor.apply();
    }

    /**
     * Despite the name, this stores the given value under the require-notifications-status key and
     * does not change isShowAppStatus.
     */
    public void showAppStatusByDefault(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cb_key_require_notifications_status), value);
        mSettingsEditor.apply();
    }

    public boolean isNeedToShowAppStatusByDefault() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_require_notifications_status), false);
    }

    public boolean isSyncContacts() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_contacts_sync), true);
    }

    public void putPreviousLaunchVersionName(String versionName) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_previous_launch_version_name), versionName);
        mSettingsEditor.apply();
    }

    public String getPreviousLaunchVersionName() {
        return mCustomPreferences.getString(mContext.getString(R.string.pref_previous_launch_version_name), "");
    }

    /**
     * Read only by updatePreferences. 0 means no build has been recorded, so any real build code
     * compares greater.
     */
    private int getPreviousLaunchVersionCode() {
        return mCustomPreferences.getInt(mContext.getString(R.string.pref_previous_launch_version_code), 0);
    }

    private String getCurrentContactsListClickAction() {
        return mCustomPreferences.getString(mContext.getString(R.string.pr_list_key_contact_list_click_action),
                mContext.getString(R.string.pr_list_defaultv_contact_list_click_action));
    }

    public String getAntibandingParam() {
        // Stored as a string, with "0" as the default.
        return mCustomPreferences.getString(mContext.getString(R.string.pr_list_key_antibanding_setting), "0");
    }

    public void putUseHardwareEncoded_VP8(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cd_key_use_hardware_encoded_VP8), value);
        mSettingsEditor.apply();
    }

    /**
     * The four hardware codec flags, VP8 and H264 for encode and decode, use separate keys and all
     * default to false.
     */
    public boolean isUseHardwareEncoded_VP8() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cd_key_use_hardware_encoded_VP8), false);
    }

    public void putUseHardwareEncoded_H264(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cd_key_use_hardware_encoded_h264), value);
        mSettingsEditor.apply();
    }

    public boolean isUseHardwareEncoded_H264() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cd_key_use_hardware_encoded_h264), false);
    }

    public void putUseHardwareDecoded_VP8(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cd_key_use_hardware_decoded_VP8), value);
        mSettingsEditor.apply();
    }

    public boolean isUseHardwareDecoded_VP8() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cd_key_use_hardware_decoded_VP8), false);
    }

    public void putUseHardwareDecoded_H264(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cd_key_use_hardware_decoded_h264), value);
        mSettingsEditor.apply();
    }

    public boolean isUseHardwareDecoded_H264() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cd_key_use_hardware_decoded_h264), false);
    }

    public void putLogoutCause(int logoutCause) {
        mSettingsEditor.putInt(mContext.getString(R.string.pref_logout_error), logoutCause);
        mSettingsEditor.apply();
    }

    public int getLogoutCause() {
        // -1 means no logout cause has been stored, so stored causes are expected to be
        // non-negative.
        return mCustomPreferences.getInt(mContext.getString(R.string.pref_logout_error), -1);
    }

    public boolean isRateUsPositive() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_is_positive_rate_us), false);
    }

    public void setRateUsPositive(boolean isPositive) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_is_positive_rate_us), isPositive);
        mSettingsEditor.apply();
    }

    /**
     * The key is the resource prefix plus the current user's id, so each account keeps its own
     * set. If getMyId returns null, Java concatenation produces the text "null" as the suffix.
     */
    public void saveVisibleGroups(Set<String> set) {
        String userId = MyProfile.getMyId();
        String prefString = mContext.getString(R.string.pref_visible_groups) + userId;
        mSettingsEditor.putStringSet(prefString, set);
        mSettingsEditor.commit();
    }

    /**
     * Must build the key the same way as saveVisibleGroups. If the id changes between save and
     * read, the set appears empty.
     */
    public Set<String> getVisibleGroups() {
        String userId = MyProfile.getMyId();
        String prefString = mContext.getString(R.string.pref_visible_groups) + userId;
        return mCustomPreferences.getStringSet(prefString, new HashSet<>());
    }

    public void saveLoginList(Set<String> loginSet) {
        // Unlike visible groups, saved logins use one fixed key shared by all accounts.
        String prefString = mContext.getString(R.string.pref_saved_logins);
        mSettingsEditor.putStringSet(prefString, loginSet);
        mSettingsEditor.commit();
    }

    public Set<String> getSavedLogins() {
        String prefString = mContext.getString(R.string.pref_saved_logins);
        return mCustomPreferences.getStringSet(prefString, new HashSet<>());
    }

    public boolean isRecentVisible() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_is_recent_visible), true);
    }

    public void setIsRecentVisible(boolean isVisible) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_is_recent_visible), isVisible).apply();
    }

    public boolean isSSLWarningBeenShown() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_is_ssl_warning_shown), false);
    }

    public void setSSLWarningShown(boolean isShown) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_is_ssl_warning_shown), isShown).apply();
    }

    public void setCallDurationForRating(int duration) {
        mSettingsEditor.putInt(mContext.getString(R.string.pref_call_duration_for_rating), duration);
        mSettingsEditor.apply();
    }

    public int getCallDurationforRating() {
        // 0 means no duration is stored.
        return mCustomPreferences.getInt(mContext.getString(R.string.pref_call_duration_for_rating), 0);
    }

    public boolean isIgnoreNetworkStates() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_ignore_network_states), false);
    }

    public void setIgnoreNetworkStates(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_ignore_network_states), value);
        mSettingsEditor.apply();
    }


    public void putBackupFlag(boolean isNeedToBackup) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_backup_flag), isNeedToBackup);
        mSettingsEditor.apply();
    }

    public boolean isNoBackup() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_backup_flag), true);
    }

    public boolean isIgnoreNetworkFromSettings() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_ignore_network_state), false);
    }

    public static void changeAppTheme(boolean isDay) {
        // Static, so it resolves the default preferences through the engine's application context
        // instead of an instance. It writes the same literal key as changeAppTVTheme.
        PreferenceManager.getDefaultSharedPreferences(VCEngine.appInfo().getAppCtx()).edit().putBoolean(PREF_KEY_CURRENT_APP_THEME, isDay).apply();
    }


    /**
     * Reads a list preference whose key and default are both given as resource ids. Example: a
     * stored "30" returns 30. Non-numeric text, including a non-numeric resource default, returns
     * ret_val_def.
     */
    public int getEDPValue(int pr_id, int def_pr_id, int ret_val_def) {
        int ret_val = ret_val_def;
        String item_val = mCustomPreferences.getString(mContext.getString(pr_id), mContext.getString(def_pr_id));
        try {
            ret_val = Integer.parseInt(item_val);
        } catch (NumberFormatException ignored) {
        }

        return ret_val;
    }

    public boolean isVideoSettingsInTestMode() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_custom_video_settings), false);
    }

    public void markThatDefaultCodecValuesAdded() {
        // Sets a one-way marker read by isDefaultCodecValuesConfigured, which defaults to false.
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_encoders_default_value), true);
        mSettingsEditor.apply();
    }

    public void firstLaunchOccurred() {
        // Stores false, so isFirstAppLaunch returns its true default only until this has run once.
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_first_app_launch), false);
        mSettingsEditor.apply();
    }

    public boolean isFirstAppLaunch() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_first_app_launch), true);
    }

    public boolean isDefaultCodecValuesConfigured() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_encoders_default_value), false);
    }

    public static void changeAppTVTheme(boolean isDay) {
        PreferenceManager.getDefaultSharedPreferences(VCEngine.appInfo().getAppCtx()).edit().putBoolean(PREF_KEY_CURRENT_APP_THEME, isDay).apply();
    }

    public static boolean isDefaultAppTheme() {
        // Defaults to true, so the default theme is assumed until one of the static theme setters
        // stores false.
        return PreferenceManager.getDefaultSharedPreferences(VCEngine.appInfo().getAppCtx()).getBoolean(PREF_KEY_CURRENT_APP_THEME, true);
    }


    public void setTheme(String theme) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_theme_key), theme).commit();
    }

    public void setPrimaryColor(int color) {
        mSettingsEditor.putInt(mContext.getString(R.string.pref_theme_primary_color_key), color).commit();
    }

    public int getPrimaryColor() {
        // When no color is stored, the default is the Primary color resource resolved for
        // mContext's theme.
        int color = mCustomPreferences.getInt(
                mContext.getString(R.string.pref_theme_primary_color_key),
                ContextCompat.getColor(mContext, R.color.Primary));

        return color;

    }

    /**
     * needSystem false, system theme off, or API below 29: returns the stored theme, or
     * "THEME_LIGHT" if none is stored. Otherwise the stored theme is ignored, and night mode yes
     * gives "THEME_DARK" while no or undefined gives "THEME_LIGHT".
     */
    public String getSavedTheme(boolean needSystem) {
        String theme = mCustomPreferences.getString(mContext.getString(R.string.pref_theme_key), "");

        if (!needSystem || !isSystemTheme() || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (!theme.equals(""))
                return theme;
        } else {
            // Masking uiMode keeps only the night bits, so the switch sees exactly one of the
            // three UI_MODE_NIGHT constants.
            int currentNightMode = mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

            switch (currentNightMode) {
                case Configuration.UI_MODE_NIGHT_NO:
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    return "THEME_DARK";
                case Configuration.UI_MODE_NIGHT_UNDEFINED:
                    break;
            }
        }

        return "THEME_LIGHT";
    }

    public void setUseSystemTheme(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_use_system_theme), value).commit();
    }

    public boolean isSystemTheme() {
        // Defaults to true, so on API 29 and above getSavedTheme(true) follows the system until
        // setUseSystemTheme(false) is stored.
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_use_system_theme), true);
    }

    public String getSavedColors() {
        // An opaque string whose format is set by the caller of saveColors. Empty means nothing is
        // saved.
        String result = mCustomPreferences.getString(mContext.getString(R.string.pref_saved_colors), "");

        return result;
    }

    public void saveColors(String value) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_saved_colors), value).commit();
    }

    public void profileImageHasSet(boolean isSet) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.profile_pic_has_already_set), isSet);
        mSettingsEditor.apply();
    }

    public boolean hasProfileImageAlreadySet() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.profile_pic_has_already_set), false);
    }

    public void saveCallsCount(int count) {
        mSettingsEditor.putInt(mContext.getString(R.string.profile_pic_saved_calls_count), count);
        mSettingsEditor.apply();
    }

    public void specifyExternalCameraTurnAngle(int angle) {
        DebugHelper.use().print("Specifying external camera turn angle, selected angle is = " + angle);
        mSettingsEditor.putInt(mContext.getString(R.string.pr_external_camera_turn_angle_custom), angle);
        mSettingsEditor.apply();
        // apply the new angle right away, without restarting the app
        VideoDeviceManager.Instance().SetExternalCameraAngle(angle);
    }

    public int getSpecifiedExternalCameraTurnAngle() {
        // With nothing stored, falls back to the preset's forced angle, which may be -1 when the
        // preset forces none.
        return mCustomPreferences.getInt(mContext.getString(R.string.pr_external_camera_turn_angle_custom), VCEngine.getDevPreset().FORCE_CAMERA_ANGLE);
    }

    /**
     * Used for built-in Camera
     */
    public void specifyBuiltInCamera1TurnAngle(int angle) {
        mSettingsEditor.putInt(mContext.getString(R.string.pr_built_in_camera_1_turn_angle_custom), angle);
        mSettingsEditor.apply();
    }

    public int getSpecifiedBuiltInCamera1TurnAngle() {
        int defV = 555;// marks "not set"; a user-entered 555 can't be told apart from it
        int mainBackCameraAngle = mCustomPreferences.getInt(mContext.getString(R.string.pr_built_in_camera_1_turn_angle_custom), defV);
        // The preset angle is used only when the user has stored nothing. Example: nothing stored
        // and preset 90 gives 90; nothing stored and preset -1 gives 555; stored 180 gives 180
        // whatever the preset.
        int forcedAngle = VCEngine.getDevPreset().FORCE_CAMERA_ANGLE;
        if (mainBackCameraAngle == defV && forcedAngle != -1) {
            return forcedAngle;
        }

        return mainBackCameraAngle;
    }

    /**
     * Used for built-in Camera
     */
    public void specifyBuiltInCamera2TurnAngle(int angle) {
        mSettingsEditor.putInt(mContext.getString(R.string.pr_built_in_camera_2_turn_angle_custom), angle);
        mSettingsEditor.apply();
    }

    public void setUsedUsbCameraPref(String usedUsbCameraPrefVal) {
        mSettingsEditor.putString(mContext.getString(R.string.pr_use_usb_camera), usedUsbCameraPrefVal);
        mSettingsEditor.apply();
    }


    public String getUsedUsbCameraPrefStringValue() {

        // The default comes from a resource string, which useUsbCameraPrefIsDefault compares
        // against.
        return mCustomPreferences.getString(mContext.getString(R.string.pr_use_usb_camera), mContext.getString(R.string.usb_camera_default));
    }

    public boolean useUsbCameraPrefIsDefault() {

        return getUsedUsbCameraPrefStringValue().equals(mContext.getString(R.string.usb_camera_default));
    }

    public boolean useUsbCameraPref() {

        // Only the exact text "1" counts as enabled. The default and any other value count as
        // disabled.
        return getUsedUsbCameraPrefStringValue().equals("1");
    }

    public int getOboeApiValue() {
        // With nothing stored, the int comes from the device preset's OBOE_API.
        return mCustomPreferences.getInt(mContext.getString(R.string.pr_oboe_api), VCEngine.getDevPreset().OBOE_API);
    }

    public Oboe.Api getOboeApi() {

        // Converts the stored or preset int through Oboe.Api.FromInt.
        return Oboe.Api.FromInt(getOboeApiValue());
    }

    public void setOboeApiValue(int value) {
        mSettingsEditor.putInt(mContext.getString(R.string.pr_oboe_api), value);
        mSettingsEditor.apply();

    }

    public int getSpecifiedBuiltInCamera2TurnAngle() {
        // Unlike camera 1, there is no preset fallback: an absent value returns the raw 555
        // marker.
        return mCustomPreferences.getInt(mContext.getString(R.string.pr_built_in_camera_2_turn_angle_custom), 555);
    }

    public void setLastUpdateFieldsTime(long value) {
        mSettingsEditor.putLong(mContext.getString(R.string.pref_update_contacts_fiels_time), value);
        mSettingsEditor.apply();
    }

    public long getLastUpdateFieldsTime() {
        // 0 means no update time is stored.
        return mCustomPreferences.getLong(mContext.getString(R.string.pref_update_contacts_fiels_time), 0);
    }


    public void setProxyUser(String user) {
        mSettingsEditor.putString(mContext.getString(R.string.user_name), user);
        mSettingsEditor.apply();
    }


    public void setProxyPassword(String password) {
        mSettingsEditor.putString(mContext.getString(R.string.password), password);
        mSettingsEditor.apply();
    }


    public String getProxyUserName() {

        // Empty string when no proxy user is stored. getProxyPassword follows the same rule.
        return mCustomPreferences.getString(mContext.getString(R.string.user_name), "");
    }

    public String getProxyPassword() {

        return mCustomPreferences.getString(mContext.getString(R.string.password), "");
    }

    public void blockChatNotifyPref(String chatId) {
        // Copies the stored set into a new HashSet, because the instance returned by getStringSet
        // must not be modified in place.
        Set<String> chatIds = new HashSet<>(mCustomPreferences.getStringSet(mContext.getString(R.string.blocked_notify_chat_ids), new HashSet<>()));

        mSettingsEditor.remove(mContext.getString(R.string.blocked_notify_chat_ids));
        mSettingsEditor.apply();

        // Set semantics make blocking an already blocked chat id harmless: the id stays stored
        // once.
        chatIds.add(chatId);

        mSettingsEditor.putStringSet(mContext.getString(R.string.blocked_notify_chat_ids), chatIds);
        mSettingsEditor.apply();
    }

    public Set<String> getNotifyBlockedChatIds() {
        // Same rule as getSavedContacts: treat the returned set as read-only.
        return mCustomPreferences.getStringSet(mContext.getString(R.string.blocked_notify_chat_ids), new HashSet<>());
    }

    public void unBlockChatNotifyPref(String chatId) {
        Set<String> chatIds = new HashSet<>(mCustomPreferences.getStringSet(mContext.getString(R.string.blocked_notify_chat_ids), new HashSet<>()));

        // Returns without touching the store when the id is not blocked, so unblocking an unknown
        // chat writes nothing.
        if (!chatIds.contains(chatId))
            return;

        mSettingsEditor.remove(mContext.getString(R.string.blocked_notify_chat_ids));
        mSettingsEditor.apply();

        chatIds.remove(chatId);

        mSettingsEditor.putStringSet(mContext.getString(R.string.blocked_notify_chat_ids), chatIds);
        mSettingsEditor.apply();
    }


    public void checkFirstMediaDownloadPref() {

        // The first entry of the values array is the default choice. It is wrapped in a
        // one-element set because these settings are stored as string sets.
        String defValue = mContext.getResources().getStringArray(R.array.arr_media_download_values)[0];

        Set<String> defSet = new HashSet<>();
        defSet.add(defValue);

        Set<String> isExist = mCustomPreferences.getStringSet(mContext.getString(R.string.pref_media_download_wifi), null);

        if (isExist == null) {
            mSettingsEditor.putStringSet(mContext.getString(R.string.media_download_wifi_values), defSet);
            mSettingsEditor.commit();
        }

        isExist = mCustomPreferences.getStringSet(mContext.getString(R.string.pref_media_download_mobile_network), null);

        if (isExist == null) {
            mSettingsEditor.putStringSet(mContext.getString(R.string.media_download_mobile_values), defSet);
            mSettingsEditor.commit();
        }
    }


    /**
     * Picks the stored set by network type, with Wi-Fi taking precedence over roaming. Example:
     * isWifi false and isRoaming true reads the roaming set. Both false reads the mobile set. A
     * missing key gives an empty set.
     */
    public Set<String> getDefMediaDownload(boolean isWifi, boolean isRoaming){
        Set<String> emptyArray = new HashSet<>();

        int id = R.string.media_download_mobile_values;

        if (isWifi)
            id = R.string.media_download_wifi_values;
        else if (isRoaming)
            id = R.string.media_download_roaming_values;

        return  mCustomPreferences.getStringSet(mContext.getString(id), emptyArray);
    }


    public void setSavedMediaDownloadMobile(Set<String> newVal) {
        // The three setters each replace one network's whole set and apply it. They write the keys
        // that getDefMediaDownload reads.
        mSettingsEditor.putStringSet(mContext.getString(R.string.media_download_mobile_values), newVal).apply();
    }

    public void setSavedMediaDownloadWifi(Set<String> newVal) {
        mSettingsEditor.putStringSet(mContext.getString(R.string.media_download_wifi_values), newVal).apply();
    }

    public void setSavedMediaDownloadRoaming(Set<String> newVal) {
        mSettingsEditor.putStringSet(mContext.getString(R.string.media_download_roaming_values), newVal).apply();
    }

    public void setMediaDownloadEnableMobile(boolean isEnable) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cb_key_download_media_mobile), isEnable).apply();
    }

    public void setMediaDownloadEnableWifi(boolean isEnable) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cb_key_download_media_wifi), isEnable).apply();
    }

    public void setMediaDownloadEnableRoaming(boolean isEnable) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cb_key_download_media_roaming), isEnable).apply();
    }

    public Boolean getMediaDownloadEnableMobile() {
        // Mobile and Wi-Fi downloads default to enabled; roaming, below, defaults to disabled.
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_download_media_mobile), true);
    }

    public Boolean getMediaDownloadEnableWifi() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_download_media_wifi), true);
    }


    public Boolean getMediaDownloadEnableRoaming() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_cb_key_download_media_roaming), false);
    }

    public void setSavedCameraIndex(int index){
        mSettingsEditor.putInt(mContext.getString(R.string.pr_saved_camera_index), index).apply();

    }

    public int getSavedCameraIndex() {
        // -1 means no camera index has been saved.
        return mCustomPreferences.getInt(mContext.getString(R.string.pr_saved_camera_index), -1);
    }

    public void setTimeLastCheckOldFiles(long time) {
        mSettingsEditor.putLong(mContext.getString(R.string.pref_time_last_check_old_files), time);
        mSettingsEditor.apply();
    }

    public long getTimeLastCheckOldFiles() {
        // 0 means no check time is stored, so any elapsed-time comparison against it treats the
        // check as overdue.
        return mCustomPreferences.getLong(mContext.getString(R.string.pref_time_last_check_old_files), 0);
    }

    public int getFileStorageDaysCount() {
        // Defaults to 30 days when the user has not chosen a value. There is no setter in this
        // class.
        return mCustomPreferences.getInt(mContext.getString(R.string.pref_file_storage_days), 30);
    }

    public boolean compressImagesBeforeSending() {
        // Defaults to true, so images are compressed before sending until the user turns it off.
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_compress_images_before_sending), true);
    }

    public void setCompressImagesBeforeSending(boolean enable){
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_compress_images_before_sending),enable);
        mSettingsEditor.apply();
    }

    public String getDownloadPath(){
        return mCustomPreferences.getString(mContext.getString(R.string.pref_download_files_path),
                DOWNLOAD_FILES_PATH_DEFAULT);
    }

    public void setDownloadPath(String Path){
        mSettingsEditor.putString(mContext.getString(R.string.pref_download_files_path), Path);
        // commit writes the path synchronously, so a read made right after this returns sees the
        // new path on disk.
        mSettingsEditor.commit();
    }

    public boolean isNotificationCall() {
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pref_is_notification_call), false);
    }

    public void setNotificationCall(boolean value) {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pref_is_notification_call), value);
        mSettingsEditor.commit();
    }

    /**
     * Uses the stored mode as an index into the titles array, with a default of 1. A stored value
     * outside the array's bounds throws ArrayIndexOutOfBoundsException.
     */
    public String getBackgroundModeText() {
        int mode = getBackgroundMode();
        return mContext.getResources().getStringArray(R.array.background_activity_control_titles)[mode];
    }


    public int getBackgroundMode() {
        return mCustomPreferences.getInt(mContext.getString(R.string.pref_background_mode), 1);
    }

    public void setBackgroundMode(int value) {
        mSettingsEditor.putInt(mContext.getString(R.string.pref_background_mode), value);
        mSettingsEditor.commit();
    }

    public String getVirtualBackground() {
        // The literal "NONE" is the default, meaning no virtual background is set.
        return mCustomPreferences.getString(mContext.getString(R.string.pref_virtual_background), "NONE");
    }

    public void setVirtualBackground(String value) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_virtual_background), value);
        mSettingsEditor.commit();
    }

    public boolean isFirstSplashLaunch() {

        // Defaults to true until firstSplashLaunchOccurred stores false, the same one-way pattern
        // as isFirstAppLaunch.
        return mCustomPreferences.getBoolean(mContext.getString(R.string.pr_first_splash_launch), true);
    }

    public void firstSplashLaunchOccurred() {
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_first_splash_launch), false);
        mSettingsEditor.apply();
    }

    public void setTvIsMicrophoneOff(boolean isMicrophoneOff) {
        // Writes the key read by isTurnMicOff, so a value set here also changes that getter's
        // result.
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cb_key_turn_off_mic), isMicrophoneOff);
        mSettingsEditor.apply();
    }

    public void setTvIsCameraOff(boolean isCameraOff) {
        // Writes the key read by isTurnCameraOff, which otherwise defaults to true.
        mSettingsEditor.putBoolean(mContext.getString(R.string.pr_cb_key_turn_off_camera), isCameraOff);
        mSettingsEditor.apply();
    }

}
