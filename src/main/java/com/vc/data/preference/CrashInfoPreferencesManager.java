/*
 * Stores crash-report bookkeeping in its own preference file named crash_info, opened through the
 * parent PreferencesManager in multi-process mode so other processes of the app can share the
 * values. Each key is read from a string resource, so renaming a resource changes the stored key.
 * Each put method writes one value and applies it right away.
 */
package com.vc.data.preference;

import android.content.Context;

import com.prilavel.media.R;
import com.vc.utils.PackageHelper;

public class CrashInfoPreferencesManager extends PreferencesManager {
    private static final String PREFERENCES_FILE_NAME = "crash_info";
    private static final int PREFERENCES_FILE_MODE = Context.MODE_MULTI_PROCESS;

    public CrashInfoPreferencesManager(Context context) {
        super(context, PREFERENCES_FILE_NAME, PREFERENCES_FILE_MODE);
    }

    public String getLastJniFailureString() {
        // Returns an empty string when no failure line has been stored.
        return mCustomPreferences.getString(mContext.getString(R.string.pref_last_jni_uncaught_exception_line), "");
    }

    public void putCrashReportVersionName(String versionName) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_crash_report_version_name), versionName);
        mSettingsEditor.apply();
    }

    public String getCrashReportVersionName() {
        // When no version name has been stored, this returns the version name that PackageHelper
        // reports instead.
        return mCustomPreferences.getString(mContext.getString(R.string.pref_crash_report_version_name), PackageHelper
                .getVersionName(mContext, true));
    }

    public void putLastSentCrashReportName(String reportName) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_last_sent_crash_report_name), reportName);
        mSettingsEditor.apply();
    }

    public String getLastSentCrashReportName() {
        // Returns null, not an empty string, when no report name has been recorded, so callers
        // must check for null.
        return mCustomPreferences.getString(mContext.getString(R.string.pref_last_sent_crash_report_name), null);
    }

    public void putCrashReportNativeVersionName(String nativeVersionName) {
        mSettingsEditor.putString(mContext.getString(R.string.pref_crash_report_native_version_name), nativeVersionName);
        mSettingsEditor.apply();
    }

    public String getCrashReportNativeVersionName() {
        return mCustomPreferences.getString(mContext.getString(R.string.pref_crash_report_native_version_name), "");
    }

    public void possibleAbiIncompatibilityStateChecking(boolean isPossibleAbiIncompatibility) {
        // Only writes the given flag and applies it; despite the name, no check is made here.
        mSettingsEditor.putBoolean(mContext.getString(R.string.is_possible_abi_incompability_occurred), isPossibleAbiIncompatibility);
        mSettingsEditor.apply();
    }
}
