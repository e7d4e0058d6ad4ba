/*
 * Reads device and display configuration: it builds a one-line summary of locale, MCC, MNC and
 * font scale, reads the system and window brightness, and tells whether the device is a tablet,
 * right-to-left or a TV. TV detection either follows a developer preset, which also moves the app
 * theme off its default, or asks UiModeManager for the current mode type. Both isAndroidTvMode
 * overloads share one static cached answer. It is computed on the first call, and
 * forceAndroidTvMode can override it, after which neither overload calls isTV again.
 */
package com.vc.utils;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.vc.data.preference.PreferencesManager;
import com.vc.hwlib.DeviceInfo;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.Locale;

public class ConfigurationHelper {
    private static final String LANGUAGE = "language:";
    private static final String COUNTRY = "country:";
    private static final String MCC = "mcc:";
    private static final String MNC = "mnc:";
    private static final String FONT_SCALE = "font scale:";
    private static final char SPACE = ' ';
    /**
     * Stays true until the TV answer has been computed or forced; shared by both isAndroidTvMode
     * overloads and forceAndroidTvMode.
     */
    private static boolean isFirstAndroidTvCheck = true;
    private static boolean isAndroidTv;

    /**
     * Each label is followed directly by its value and entries are separated by a single space,
     * giving text of the form "language:xx country:YY mcc:N mnc:N font scale:F".
     */
    public static String getConfigurationInfo(Context context) {
        StringBuilder b = new StringBuilder();
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = configuration.locale;
        b.append(LANGUAGE).append(locale.getLanguage());
        b.append(SPACE).append(COUNTRY).append(locale.getCountry());
        b.append(SPACE).append(MCC).append(configuration.mcc);
        b.append(SPACE).append(MNC).append(configuration.mnc);
        b.append(SPACE).append(FONT_SCALE).append(configuration.fontScale);
        return b.toString();
    }

    /**
     * Returns the stored system-wide setting (an int widened to float), or 0 when the setting is
     * missing; any per-window override is ignored here.
     */
    public static float getScreenBrightness(Activity activity) {
        int imb = 0;
        try {
            imb = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            AppLogger.printStackTraceI(e);
        }
        return imb;
    }

    /**
     * Returns this window's own brightness override; a negative value means the window follows the
     * system setting.
     */
    public static float getScreenBrightnessChange(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        return params.screenBrightness;
    }

    /**
     * Compares the screen size bucket rather than pixel dimensions, so both large and xlarge
     * layouts count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Unlike isTablet, this relies on DeviceInfo instead of the screen layout bucket, and TVs are
     * excluded first.
     */
    public static boolean checkIsTabletExcludingTV(Context context) {
        return !isTV(context) && DeviceInfo.isTabletDevice();
    }

    public static boolean isRTLLayoutDirection() {
        Resources resources = VCEngine.appInfo().getAppCtx().getResources();
        Configuration configuration = resources.getConfiguration();
        return configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isAndroidTvMode(Context context) {
        if (isFirstAndroidTvCheck) {
            isAndroidTv = isTV(context);
            isFirstAndroidTvCheck = false;
        }
        return isAndroidTv;
    }

    public static boolean isAndroidTvMode() {
        if (isFirstAndroidTvCheck) {
            isAndroidTv = isTV(VCEngine.appInfo().getAppCtx());
            isFirstAndroidTvCheck = false;
        }
        return isAndroidTv;
    }

    public static boolean isTV(final Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        final boolean uiMode = VCEngine.getDevPreset().USE_TV_MODE;
        if (uiMode) {
            // With the preset on and the default theme still active, this calls
            // changeAppTheme(false); the check runs again on every isTV call.
            if (uiMode == PreferencesManager.isDefaultAppTheme()) {
                PreferencesManager.changeAppTheme(!uiMode);
            }
            return uiMode;
        } else {
            return uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        }
    }

    /**
     * Overrides the cached answer for both isAndroidTvMode overloads, so they stop consulting
     * isTV.
     */
    public static void forceAndroidTvMode(boolean isAndroidTv) {
        ConfigurationHelper.isAndroidTv = isAndroidTv;
        isFirstAndroidTvCheck = false;
    }
}
