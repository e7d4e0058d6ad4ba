/*
 * Hosts the app's settings screens. The activity places one preference fragment in the content
 * area, inserts its own toolbar, and tints the window, status bar and navigation bar from the
 * saved theme on every resume. The nested SettingsFragment chooses a preference XML resource from
 * the intent's settings type, or a TV layout in Android TV mode, and wires listeners that write
 * changes to PreferencesManager, RingtoneStorage and the native layer. The activity listens on
 * EventBus between resume and pause, and the fragment between start and stop. Static fields share
 * camera turn angles, media-download flags and the settings type between the activity, the
 * fragment and outside callers.
 */
package com.vc.gui.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.ArraySet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.prilavel.media.R;
import com.vc.data.enums.Oboe;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventCheckInet;
import com.vc.events.EventEchoTestResult;
import com.vc.events.EventLocalLogout;
import com.vc.events.EventLogoutNotify;
import com.vc.events.EventMediaDownload;
import com.vc.events.EventThemeChange;
import com.vc.events.EventUpdateFormOrder;
import com.vc.events.EventVideoDeviceList;
import com.vc.events.EventVideoDeviceListChanged;
import com.vc.gui.activities.call.VirtualBackgroundHelper;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.gui.fragments.abs.SettingsBaseFragment;
import com.vc.gui.logic.SystemUIVisibility;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.logic.preference.AudioDevicePrefListPresenter;
import com.vc.gui.logic.preference.CompatFindPrefs;
import com.vc.gui.views.preference.ButtonPreference;
import com.vc.gui.views.preference.CustomListPreferenceDialog;
import com.vc.gui.views.preference.CustomPrefDivider;
import com.vc.gui.views.preference.CustomSwitch;
import com.vc.gui.views.preference.MultiSelectSwitch;
import com.vc.gui.views.preference.RingtoneListPreference;
import com.vc.gui.views.preference.RingtoneListPreferenceDialog;
import com.vc.gui.views.preference.SeekBarBandWidthPreferenceDialog;
import com.vc.gui.views.preference.SeekBarPreferenceDialog;
import com.vc.gui.views.preference.VirtualBackgroundPreference;
import com.vc.hwlib.DevicePreset;
import com.vc.hwlib.audio.AudioDevicePair;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.audio.ringtone.impl.AppRingtoneProvider;
import com.vc.hwlib.audio.ringtone.impl.RingtoneVibration;
import com.vc.hwlib.audio.ringtone.interfaces.IRingtoneVibration;
import com.vc.hwlib.audio.ringtone.model.RingtoneStorage;
import com.vc.hwlib.video.VideoDevice;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.interfaces.IPreferenceHolder;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.ActivitySwitcher;
import com.vc.model.BackupManagerHelper;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.LogoutHelper;
import com.vc.utils.ShowSystemSettingsReader;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.DebugHelper;
import com.vc.utils.log.TraceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Обёртка для активити настроек
 */
public class SettingsHoneycomb extends TCBaseActivity
        implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback, ThemeChangeListener {

    private static final String TAG = SettingsHoneycomb.class.getSimpleName();
    /**
     * Instance flag that is not read anywhere in this class.
     */
    private final boolean PRINT_LOG = false;

    /**
     * Static so the navigation click listener and setToolbarTitle reach the current toolbar.
     * setupToolBar replaces it with a freshly inflated instance each time it runs.
     */
    private static Toolbar toolbar;

    /**
     * Points at the fragment most recently created by onPreferenceStartScreen. The first fragment,
     * added in onCreateImpl, is not stored here.
     */
    private SettingsFragment fragment;

    private PreferencesManager pm;

    /**
     * Sentinel meaning no built-in camera angle was chosen. Both the stored preference and the
     * static built-in angle fields are compared against it.
     */
    public static final int CUSTOM_VAL_OF_BUILT_IN_CAMERA_ANGLE_IS_UNSPECIFIED = 555;
    /**
     * Sentinel for the external camera angle, compared against the value read from preferences in
     * initValues.
     */
    public static final int CUSTOM_VAL_OF_EXTERNAL_CAMERA_ANGLE_IS_UNSPECIFIED = -1;
    /**
     * Has no explicit initializer, so it is 0 until initValues or the TV turn-angle listener
     * assigns it. initValues forwards it to VideoDeviceManager.
     */
    public static int externalCameraAngleInt;
    /**
     * Starts unspecified. It changes only through initValues or the built-in camera 1 listener,
     * and the listener writes the new value back through pm.
     */
    public static int builtInCamera1AngleInt = CUSTOM_VAL_OF_BUILT_IN_CAMERA_ANGLE_IS_UNSPECIFIED;
    public static int builtInCamera2AngleInt = CUSTOM_VAL_OF_BUILT_IN_CAMERA_ANGLE_IS_UNSPECIFIED;

    /**
     * Loads stored camera turn angles into the static fields. A stored sentinel leaves the current
     * field untouched. In TV mode only the external angle is read; otherwise only the two built-in
     * angles are read. Every call then passes externalCameraAngleInt to VideoDeviceManager,
     * whichever branch ran, so outside TV mode it passes 0 or whatever an earlier call left there.
     */
    public static void initValues(Context context, PreferencesManager pm) {
        DebugHelper.use().indicateTheProblem("External Camera Turn Angle");
        if (ConfigurationHelper.isAndroidTvMode(context)) {
            int externalCameraTurnAngleFetchedFromPreferences = pm.getSpecifiedExternalCameraTurnAngle();
            DebugHelper.use().print("obtaining turn angle from preferences =" + externalCameraTurnAngleFetchedFromPreferences);
            // A stored -1 counts as no choice, so the field keeps its previous value.
            if (externalCameraTurnAngleFetchedFromPreferences != CUSTOM_VAL_OF_EXTERNAL_CAMERA_ANGLE_IS_UNSPECIFIED) {
                externalCameraAngleInt = externalCameraTurnAngleFetchedFromPreferences;
            }
        } else {
            int builtInCamera1TurnAngleFetchedFromPreferences = pm.getSpecifiedBuiltInCamera1TurnAngle();
            int builtInCamera2TurnAngleFetchedFromPreferences = pm.getSpecifiedBuiltInCamera2TurnAngle();
            // A stored 555 counts as no choice for the first built-in camera.
            if (builtInCamera1TurnAngleFetchedFromPreferences != CUSTOM_VAL_OF_BUILT_IN_CAMERA_ANGLE_IS_UNSPECIFIED) {
                builtInCamera1AngleInt = builtInCamera1TurnAngleFetchedFromPreferences;
            }
            if (builtInCamera2TurnAngleFetchedFromPreferences != CUSTOM_VAL_OF_BUILT_IN_CAMERA_ANGLE_IS_UNSPECIFIED) {
                builtInCamera2AngleInt = builtInCamera2TurnAngleFetchedFromPreferences;
            }
        }
        // contact with jni
        VideoDeviceManager.Instance().SetExternalCameraAngle(SettingsHoneycomb.externalCameraAngleInt);
    }

    /**
     * PreferenceScreen child screens navigation
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref) {
        // Shows a nested PreferenceScreen by replacing the content area with a new
        // SettingsFragment rooted at that screen's key. The same key names both the fragment tag
        // and the back-stack entry, so Back pops back to the parent screen.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = new SettingsFragment();
        Bundle args = new Bundle();
        // ARG_PREFERENCE_ROOT is the argument the androidx preference fragment reads as rootKey in
        // onCreatePreferences. It limits the inflated hierarchy to this sub-screen.
        args.putString(PreferenceFragmentCompat.ARG_PREFERENCE_ROOT, pref.getKey());
        fragment.setArguments(args);
        ft.replace(android.R.id.content, fragment, pref.getKey());
        ft.addToBackStack(pref.getKey());
        ft.commit();
        // Returning true tells the caller fragment that navigation is already handled.
        return true;
    }

    @Override
    public void setTheme() {
        // Runs from onResumeImpl and from every EventThemeChange, so all steps here must be safe
        // to repeat.
        super.setTheme();
        final Window window = getWindow();
        // The color resource is loaded as a Drawable so it can carry a color filter. If the lookup
        // returns null, the window background is left unchanged.
        Drawable iconDrawable = ContextCompat.getDrawable(this, R.color.grayNormalColor);

        if(iconDrawable != null) {
            // Both colors come from helpers of the base activity. The settings background is drawn
            // over background_1 using alpha compositing.
            int gradientStartColor = getSettingsBackgroundColor(); // start color
            int gradientEndColor = getColorAttr(R.attr.background_1); // end color

            // With SRC_IN the drawable's own color is replaced by the composited color, so the
            // window background becomes exactly that blended color.
            iconDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat
                    (ColorUtils.compositeColors(gradientStartColor, gradientEndColor), BlendModeCompat.SRC_IN));

            window.setBackgroundDrawable(iconDrawable);
        }

        // Color navigationBar settings integration
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Colored status and navigation bars only apply while the window draws its own system bar
        // backgrounds. The translucent-status flag is cleared first so the solid color is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getBackgroundColor());

        // The toolbar is rebuilt before the status bar is themed. setupToolBar sets the status bar
        // color outside TV mode, and setStatusBarTheme then sets it again with light or dark icon
        // handling.
        setupToolBar();
        setStatusBarTheme(getBackgroundColor());
        setNavBarColor();
    }

    /**
     * Colors the navigation bar with the theme background. From API 26 it switches the navigation
     * bar icons to their dark variant when the saved theme is THEME_LIGHT, so they stay visible on
     * a light bar.
     */
    private void setNavBarColor() {
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(getBackgroundColor());
        // For good visibility add navigation navbar switcher icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getSavedTheme(true) is compared against the literal THEME_LIGHT. Any other stored
            // value, including a system-theme setting, gives light icons off.
            boolean isThemeLight = new PreferencesManager(SettingsHoneycomb.this).getSavedTheme(true).equals("THEME_LIGHT");
            WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
            windowInsetsController.setAppearanceLightNavigationBars(isThemeLight);
        }
    }

    @Override
    protected void onStartImpl() {
        TraceHelper.traceActivityLifeCycle();
    }

    @Override
    protected void onStopImpl() {
        TraceHelper.traceActivityLifeCycle();
    }

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();
        // Settings cannot be opened during a conference; the activity closes at once and builds
        // nothing.
        if (VCEngine.getManagers().getAppLogic().getConferenceManager().isConference()) {
            finish();
            return;
        }
        // On recreation the FragmentManager restores the fragment it already had. Adding another
        // here would stack a second SettingsFragment over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction().replace(android.R.id.content, new SettingsFragment(), TAG).commit();
        }
        // The explicit theme is applied only outside TV mode, and pm is assigned only there. In TV
        // mode pm stays null; onEventMainThread(EventLogoutNotify) passes that field to
        // LogoutHelper.
        if (!ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
            pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());
            // Only THEME_LIGHT and THEME_DARK pick a toolbar theme. Any other saved value keeps
            // the manifest theme.
            if (pm.getSavedTheme(true).equals("THEME_LIGHT")) {
                setTheme(R.style.AppThemeWithToolbarLightMedia);
            } else if (pm.getSavedTheme(true).equals("THEME_DARK")) {
                setTheme(R.style.AppThemeWithToolbarDarkMedia);
            }
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResumeImpl() {
        TraceHelper.traceActivityLifeCycle();
        // When an urgent screen has to be shown, this activity steps aside. The conference check
        // repeats the one in onCreateImpl because a call may have started while the activity was
        // paused.
        if (ActivitySwitcher.showUrgentActivity(this, null)) {
            finish();
            return;
        }
        if (VCEngine.getManagers().getAppLogic().getConferenceManager().isConference()) {
            finish();
            return;
        }
        // Registration must happen before setTheme. listenCallbacks throws if the activity is
        // already registered, which enforces one register per resume, paired with
        // notListenCallbacks in onPauseImpl.
        listenCallbacks();
        setTheme();
    }

    @Override
    protected void onPauseImpl() {
        TraceHelper.traceActivityLifeCycle();
        // Unregisters first so no event arrives while the activity is off screen. The edited video
        // parameters are then sent to the native layer, and the backup manager is told that
        // preference data changed.
        notListenCallbacks();
        sendVideoTestSettingsToJni();
        BackupManagerHelper.getInstance().dataChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware MENU key is consumed and only traced, so no options menu opens. Other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            TraceHelper.printTraceMethodName();
            TraceHelper.print("Hardware MENU is pressed. KeyCode is " + keyCode);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void listenCallbacks() {
        // A second registration is treated as a lifecycle error rather than ignored. It would mean
        // onPauseImpl did not run between two resumes.
        if (EventBus.getDefault().isRegistered(this))
            throw new IllegalStateException(getString(R.string.exception_eventbus));
        EventBus.getDefault().register(this);
    }

    private void setToolbarTitle() {
        // Switches on the static type set by SettingsFragment.parseParams, so the fragment must
        // have parsed its intent first. Types not listed here keep the generic settings title set
        // by setupToolBar.
        switch (SettingsFragment.type) {
            case "NOTIFICATIONS_AND_SOUNDS":
                toolbar.setTitle(R.string.notifications_and_sounds);
                break;
            case "CALLS_AND_CONFERENCES":
                toolbar.setTitle(R.string.calls);
                break;
            case "MEMORY_AND_NETWORK":
                toolbar.setTitle(R.string.memory_and_network);
                break;
            case "ADVANCED_SETTINGS":
                toolbar.setTitle(R.string.title_settings_toolbar_more);
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    private void setupToolBar() {
        boolean isAndroidTvMode = ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx());
        // Assumes the parent of the content frame is a LinearLayout, so the toolbar can be
        // inserted above the content as the first child.
        LinearLayout root = (LinearLayout) findViewById(android.R.id.content).getParent();

        toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.settings_toolbar, root, false);
        toolbar.setTitle(R.string.title_settings_toolbar);

        // setupToolBar runs on every resume and theme change. Removing the toolbar added on the
        // previous call keeps only one toolbar at the top.
        if (root.getChildAt(0) instanceof Toolbar) {
            root.removeViewAt(0);
        }
        root.addView(toolbar, 0);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In TV mode, leaving the advanced screen resets the title to the generic one
                // before Back is dispatched. The back-stack pop does not change the title by
                // itself.
                if (toolbar.getTitle().equals(SettingsHoneycomb.this.getResources().getString(R.string.title_settings_toolbar_more))
                        && isAndroidTvMode) {
                    toolbar.setTitle(R.string.title_settings_toolbar);
                }
                // Back goes through the dispatcher, so the fragment back stack built by
                // onPreferenceStartScreen is popped before the activity finishes.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        // On phones the back arrow and title use the secondary text color over the theme
        // background. getNavigationIcon is expected to be non-null, which the settings_toolbar
        // layout has to supply.
        if(!isAndroidTvMode){
            getWindow().setStatusBarColor(getBackgroundColor());

            Drawable backIcon = toolbar.getNavigationIcon();
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(getSecondaryTextColor(), PorterDuff.Mode.SRC_IN);
            backIcon.setColorFilter(colorFilter);

            toolbar.setNavigationIcon(backIcon);
            toolbar.setTitleTextColor(getSecondaryTextColor());
            toolbar.setBackgroundColor(getBackgroundColor());
            setToolbarTitle();
        } else {
            // TV mode sets only the toolbar background: background_1 for the dark theme and
            // primary_1 for any other. The title text is left alone.
            boolean isThemeDark = new PreferencesManager(SettingsHoneycomb.this).getSavedTheme(true).equals("THEME_DARK");
            toolbar.setBackgroundColor(getColorAttr(isThemeDark ? R.attr.background_1 : R.attr.primary_1));
        }
    }

    @SuppressLint("RestrictedApi")
    private void setStatusBarTheme(int color) {
        final Window window = getWindow();
        boolean isLight = new PreferencesManager(SettingsHoneycomb.this).getSavedTheme(true).equals("THEME_LIGHT");
        //set proper colors
        SystemUIVisibility.changeColorSystemUI(window, isLight);
        window.setStatusBarColor(color);
    }

    private void notListenCallbacks() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a logout posted while this activity was not registered is still delivered on the
     * next register and closes the screen.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLocalLogout eventLogout) {
        AppLogger.i(TAG, "Receive eventLogout");
        finish();
    }

    /**
     * A form-order update and an internet check each may require an urgent screen. Here this only
     * asks ActivitySwitcher to show it; the activity is not finished.
     */
    @Subscribe
    public void onEventMainThread(EventUpdateFormOrder event) {
        AppLogger.i(TAG, "Receive EventUpdateFormOrder");
        ActivitySwitcher.showUrgentActivity(this, null);
    }

    @Subscribe
    public void onEventMainThread(EventCheckInet event) {
        AppLogger.i(TAG, "Receive EventCheckInet");
        ActivitySwitcher.showUrgentActivity(this, null);
    }

    @Subscribe
    public void onEventMainThread(EventEchoTestResult event) {
        AlertGenerator.showEchoTestResultToast(SettingsHoneycomb.this, event);
    }

    /**
     * When the app follows the system theme, the activity is recreated, and the sticky event is
     * removed so the new instance does not receive it again on register. setTheme is still applied
     * to the current window in either case.
     */
    @Subscribe
    public void onEventMainThread(EventThemeChange event) {
        AppLogger.i(TAG, "EventThemeChange");
        PreferencesManager pm = new PreferencesManager(SettingsHoneycomb.this);
        if (pm.isSystemTheme()) {
            recreate();
            EventBus.getDefault().removeStickyEvent(event);
        }
        setTheme();
    }

    /**
     * Sticky like the local-logout event, so a notification posted earlier is handled once the
     * activity registers. It passes the pm field, which is assigned only outside TV mode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventLogoutNotify eventLogoutNotify) {
        AppLogger.i(TAG, "EventLogoutNotify");
        LogoutHelper.INSTANCE.logout(this, pm);
    }

    /**
     * Collects the video test parameters and hands them to the native layer in one call, together
     * with the test-mode flag. Each getEDPValue call takes a key resource, a default-value
     * resource and a numeric fallback. For example, width falls back to 1280, height to 720 and
     * frame rate to 30, and the bitrates fall back to the device preset's KBPS_IN and KBPS_OUT.
     */
    private void sendVideoTestSettingsToJni() {
        PreferencesManager pm = new PreferencesManager(SettingsHoneycomb.this);
        int videoInputWidth = pm.getEDPValue(R.string.pr_edp_key_input_width, R.string.pr_edp_def_val_width, 1280);
        int videoInputHeight = pm.getEDPValue(R.string.pr_edp_key_input_height, R.string.pr_edp_def_val_height, 720);

        int videoOutputWidth = pm.getEDPValue(R.string.pr_edp_key_output_width, R.string.pr_edp_def_val_width, 1280);
        int videoOutputHeight = pm.getEDPValue(R.string.pr_edp_key_output_height, R.string.pr_edp_def_val_height, 720);

        int videoInFps = pm.getEDPValue(R.string.pr_edp_key_input_fps, R.string.pr_edp_def_val_fps, 30);
        int videoOutFps = pm.getEDPValue(R.string.pr_edp_key_output_fps, R.string.pr_edp_def_val_fps, 30);
        int videoInBps;
        int videoOutBps;
        // Bitrate fallbacks depend on the device, so they come from the preset instead of fixed
        // literals.
        DevicePreset devicePreset = VCEngine.getDevPreset();
        videoInBps = pm.getEDPValue(R.string.pr_edp_key_input_bitrate, R.string.pr_edp_def_val_bitrate, devicePreset.KBPS_IN);
        videoOutBps = pm.getEDPValue(R.string.pr_edp_key_output_bitrate, R.string.pr_edp_def_val_bitrate, devicePreset.KBPS_OUT);

        int videoLevel = pm.getEDPValue(R.string.pr_edp_key_video_level, R.string.pr_edp_def_val_video_level, 98);
        int videoLevelGroup = pm.getEDPValue(R.string.pr_edp_key_video_level_group, R.string.pr_edp_def_val_video_level_group, 96);
        int cpuUsage = pm.getEDPValue(R.string.pr_edp_key_cpu_usage, R.string.pr_edp_def_val_cpu_usage, -8);
        int deadline = pm.getEDPValue(R.string.pr_edp_key_deadline, R.string.pr_edp_def_val_deadline, 1);
        VCEngine.getManagers().getAppLogic()
                .getJniManager().SetVideoParams(pm.isVideoSettingsInTestMode(),
                videoInputWidth, videoInputHeight, videoOutputWidth, videoOutputHeight,
                videoInFps, videoOutFps, videoInBps, videoOutBps, videoLevel, videoLevelGroup, cpuUsage, deadline);
    }

    /**
     * A {@link PreferenceFragmentCompat} shows a preference hierarchy that is defined in an XML file.
     */
    public static class SettingsFragment extends SettingsBaseFragment implements ThemeChangeListener {
        /**
         * Intent extra key read by parseParams. Its value selects which preference XML is
         * inflated.
         */
        private static final String SETTINGS_TYPE = "CONTACTS";
        /**
         * Static and shared with the activity's setToolbarTitle, so the last fragment that parsed
         * its intent decides the title.
         */
        protected static String type;
        /**
         * These three flags hold whether auto-download is on for mobile, Wi-Fi and roaming. They
         * are static, so they outlive the fragment, and initMediaDownloadPreference reloads them
         * from storage. updateMediaDownloadValues compares against them to detect an on/off
         * change.
         */
        public static boolean isMobileDownloadEnable = true;
        public static boolean isWifiDownloadEnable = true;
        public static boolean isRoamingDownloadEnable = false;
        private PreferenceCategory mIgnoreNetworkStates;
        private MultiSelectListPreference preferenceMediaMobile;
        private MultiSelectListPreference preferenceMediaWifi;
        private MultiSelectListPreference preferenceMediaRoaming;
        protected boolean fromOnboarding;
        private boolean isAndroidTvMode;
        private ListPreference mCameraInfoListPreference;
        private RingtoneListPreference ringtonePref;
        private IRingtoneVibration mVibrationManager;
        /**
         * Launcher registered in configureVirtualBackgroundPreference and handed to the virtual
         * background preference so that preference can start the content picker.
         */
        ActivityResultLauncher<String> pickBackground;

        private CharSequence[] ringtoneEntries;
        private CharSequence[] ringtoneEntryValues;
        /**
         * Private constant not read elsewhere in this class.
         */
        private static final int DEFAULT_RINGTONE_ITEMS_COUNT = 12;
        private final AppRingtoneProvider mAppRingtoneProvider = AppRingtoneProvider.getInstance();
        private LiveData<Map<String, String>> mDefaultRingtones;
        private LiveData<Map<String, String>> mDefaultNotificationSounds;
        /**
         * Static handles to the advanced video category and the custom video settings entry.
         * initChangeVideoTestSettings must fill them before changeVideoTestSettingsVisibility
         * runs, because the latter uses both without checks.
         */
        private static PreferenceCategory sAdvancedVideoMode;
        private static Preference sTestVideoSetting;


        /**
         * An argument of true detaches sTestVideoSetting from sAdvancedVideoMode, and false
         * attaches it again. Both init paths in this class call it with true.
         */
        public static void changeVideoTestSettingsVisibility(boolean isVisible) {
            if (isVisible) {
                sAdvancedVideoMode.removePreference(sTestVideoSetting);
            } else {
                sAdvancedVideoMode.addPreference(sTestVideoSetting);
            }
        }

        /**
         * Handles a new selection on any of the three media switches. An empty selection means
         * auto-download is off for that network. It updates storage and the summary itself and
         * returns false, so the framework does not write the new value into the preference.
         */
        Preference.OnPreferenceChangeListener mMediaListener = (preference, object) -> {
            Set<String> downloadValues = new ArraySet<>();
            Set<Object> objSet = (Set<Object>) object;
            // Values are converted to strings, so the sets compare equal to the string entry
            // values in buildMediaPreferenceSummary.
            objSet.iterator().forEachRemaining(ob -> downloadValues.add(ob.toString()));
            updateMediaDownloadValues(downloadValues.size() != 0, (MultiSelectSwitch) preference, downloadValues);
            preference.setSummary(downloadValues.size() == 0 ? getString(R.string.auto_download_disabled_str) : buildMediaPreferenceSummary(downloadValues, (MultiSelectListPreference) preference));
            return false;
        };

        /**
         * The event carries both the new on/off state and the switch it concerns. No value set is
         * passed, so only the on/off branch can store anything. The sticky copy is removed so it
         * is not delivered again on the next register.
         */
        @Subscribe
        public void onEventMainThread(EventMediaDownload event) {
            updateMediaDownloadValues(event.isEnable(), event.getPreference(), null);
            EventBus.getDefault().removeStickyEvent(event);
        }

        /**
         * Identifies the switch by key. On an on/off change, turning on fills the switch with the
         * defaults from getDefMediaDownload, and turning off first saves the current selection and
         * then clears it; the new flag is stored and cached in the static field. Without a change,
         * a non-null selection while on is saved. The summary is refreshed in every case. Example:
         * mobile is on and the user unchecks everything, so enable is false and differs from true.
         * The current values are saved, the switch is emptied, mobile is stored as disabled, and
         * the summary shows the disabled text.
         */
        private void updateMediaDownloadValues(boolean enable, MultiSelectSwitch preference, Set<String> downloadValues) {
            if (preference.getKey().equals((getString(R.string.pref_media_download_mobile_network)))) {
                if (enable != isMobileDownloadEnable) {
                    if (enable) {
                        // getDefMediaDownload's two flags select the network: (false,false) for
                        // mobile, (true,false) for Wi-Fi and (false,true) for roaming, as in the
                        // other branches.
                        preferenceMediaMobile.setValues(pm.getDefMediaDownload(false, false));
                    } else {
                        // The values are saved before they are cleared, so they are still in the
                        // preference when they are stored.
                        pm.setSavedMediaDownloadMobile(preferenceMediaMobile.getValues());
                        preference.setValues(Collections.emptySet());
                    }
                    pm.setMediaDownloadEnableMobile(enable);
                    isMobileDownloadEnable = enable;
                } else {
                    if (enable && downloadValues != null) {
                        pm.setSavedMediaDownloadMobile(downloadValues);
                    }
                }
            } else if (preference.getKey().equals((getString(R.string.pref_media_download_wifi)))) {
                if (enable != isWifiDownloadEnable) {
                    if (enable) {
                        preferenceMediaWifi.setValues(pm.getDefMediaDownload(true, false));
                    } else {
                        pm.setSavedMediaDownloadWifi(preferenceMediaWifi.getValues());
                        preference.setValues(Collections.emptySet());
                    }
                    pm.setMediaDownloadEnableWifi(enable);
                    isWifiDownloadEnable = enable;
                } else {
                    if (enable && downloadValues != null) {
                        pm.setSavedMediaDownloadWifi(downloadValues);
                    }
                }
            } else if (preference.getKey().equals((getString(R.string.pref_media_download_roaming)))) {
                if (enable != isRoamingDownloadEnable) {
                    if (enable) {
                        preferenceMediaRoaming.setValues(pm.getDefMediaDownload(false, true));
                    } else {
                        pm.setSavedMediaDownloadRoaming(preferenceMediaRoaming.getValues());
                        preference.setValues(Collections.emptySet());
                    }
                    pm.setMediaDownloadEnableRoaming(enable);
                    isRoamingDownloadEnable = enable;
                } else {
                    if (enable && downloadValues != null) {
                        pm.setSavedMediaDownloadRoaming(downloadValues);
                    }
                }
            }
            // An empty selection shows the disabled text instead of calling
            // buildMediaPreferenceSummary, which cannot build a summary from an empty set.
            preference.setSummary(preference.getValues().size() == 0 ? getString(R.string.auto_download_disabled_str) : buildMediaPreferenceSummary(preference.getValues(), preference));
        }

        void parseParams() {
            // The extra must be present. toString on a missing extra would throw, so the launching
            // intent has to supply SETTINGS_TYPE.
            type = getActivity().getIntent().getSerializableExtra(SETTINGS_TYPE).toString();
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            isAndroidTvMode = ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx());

            // Phones and tablets inflate one of four XML files chosen by type, each with its own
            // setup calls. TV mode always inflates the single TV XML and runs the combined setup.
            // The preference screen is handed to sh in both branches.
            if (!isAndroidTvMode) {
                parseParams();
                switch (type) {
                    case "CALLS_AND_CONFERENCES":
                        setPreferencesFromResource(R.xml.pref_config_calls, rootKey);
                        // sh comes from SettingsBaseFragment. The CompatFindPrefs wrapper is built
                        // over this fragment's PreferenceManager so sh can look up the preferences
                        // that were just inflated.
                        sh.initPrefsCalls(CompatFindPrefs.getInstance(getPreferenceManager()));
                        configureAutoReceiveCalls();
                        configureMirrorSelfView();
                        configureVirtualBackgroundPreference();
                        break;
                    case "NOTIFICATIONS_AND_SOUNDS":
                        setPreferencesFromResource(R.xml.pref_config_notifications, rootKey);
                        sh.initAppStatusPref(CompatFindPrefs.getInstance(getPreferenceManager()));
                        initPrefsNotifications();
                        configureRingtonePreference();
                        configureVibrationPreference();
                        configureUnreadCounterPreference();
                        break;
                    case "ADVANCED_SETTINGS":
                        setPreferencesFromResource(R.xml.pref_config_advanced_settings, rootKey);
                        sh.initPrefsAdvanced(CompatFindPrefs.getInstance(getPreferenceManager()));
                        initAdvanced();
                        break;
                    case "MEMORY_AND_NETWORK":
                        setPreferencesFromResource(R.xml.pref_config_memory, rootKey);
                        initMediaDownloadPreference();
                        break;
                }
                // An unknown type inflates nothing, and the current, possibly empty, screen is
                // still handed to sh.
                sh.setPreferenceScreen(getPreferenceScreen());
            } else {
                setPreferencesFromResource(R.xml.pref_config_tv, rootKey);
                // In TV mode sh gets the screen before initTv runs, so any lookups sh makes during
                // later setup calls see the inflated hierarchy.
                sh.setPreferenceScreen(getPreferenceScreen());
                initTv();
                initAntiBandingSettings();
                sh.initPrefsAdvanced(CompatFindPrefs.getInstance(getPreferenceManager()));
                configureAutoReceiveCalls();
                sh.initTv(CompatFindPrefs.getInstance(getPreferenceManager()));
                sh.initAppStatusPref(CompatFindPrefs.getInstance(getPreferenceManager()));
                configureClearHistoryPreferences();
                configureRingtonePreference();
            }
        }

        private void configureVirtualBackgroundPreference() {
            VirtualBackgroundPreference pref = getPreferenceScreen().findPreference(getResources().getString(R.string.pref_virtual_background));
            // registerForActivityResult must be called while the fragment is being created. This
            // method runs from onCreatePreferences, which meets that rule. A null uri means the
            // user cancelled, and nothing is saved.
            pickBackground = registerForActivityResult(new ActivityResultContracts.GetContent(),
                    (uri) -> {
                        if (uri != null) {
                            VirtualBackgroundHelper virtualBackgroundHelper = new VirtualBackgroundHelper(requireActivity().getApplicationContext());
                            virtualBackgroundHelper.saveBackground(uri);
                        }
                    });
            // The launcher is registered even if the preference is missing from the XML; it is
            // only attached when the preference exists.
            if (pref != null) pref.addContract(pickBackground);
        }

        /**
         * The helper posts this event after a background changes, and the preference redraws its
         * view. The calls XML has to contain the virtual background preference, because the result
         * of findPreference is used without a null check.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventOnBackgroundAdded(VirtualBackgroundHelper.EventOnBackgroundUpdate ev) {
            VirtualBackgroundPreference pref = getPreferenceScreen().findPreference(getResources().getString(R.string.pref_virtual_background));
            pref.updateView();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // TV mode uses a fixed toolbar-matching background. Elsewhere the list wraps its
            // content, uses the theme's background_1, and has dividers turned off by a transparent
            // zero-height divider.
            if (isAndroidTvMode) {
                view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.login_toolbar_color));
            } else {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);

                view.setBackgroundColor(getColorAttr(R.attr.background_1));
                setDivider(new ColorDrawable(Color.TRANSPARENT));
                setDividerHeight(0);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            // Registers before requesting the device list, so the EventVideoDeviceList reply is
            // not missed. onStop unregisters.
            EventBus.getDefault().register(this);
            VideoDeviceManager.Instance().RequestVideoDeviceList();
        }

        /**
         * Phones and tablets use the reply only to set up the built-in camera angle preferences.
         * TV mode rebuilds the camera chooser with the reported devices and current index.
         */
        @Subscribe
        public void onEventMainThread(EventVideoDeviceList event) {
            if (!isAndroidTvMode) {
                setBuiltInCameraTurnAngle(event.DeviceList.size());
            } else {
                setCameraListPreference(event.DeviceList, event.CurrentIndex);
            }
        }

        @Subscribe
        public void onEventMainThread(EventVideoDeviceListChanged event) {
            if (isAndroidTvMode) setCameraListPreference(event.devices, event.currentIndex);
        }

        /**
         * Custom preference types and specific keys get their own dialog fragments; anything else
         * goes to the default androidx dialog. The ringtone key uses the default melodies map, and
         * any other RingtoneListPreference uses the notification sounds map. Each map's current
         * LiveData value is read, which may still be null before the provider delivers it.
         */
        @Override
        public void onDisplayPreferenceDialog(Preference preference) {
            DialogFragment dialogFragment = null;
            if (preference instanceof RingtoneListPreference) {
                if (preference.getKey().equals(getString(R.string.pr_list_ringtone_key_))) {
                    dialogFragment = RingtoneListPreferenceDialog.getInstance(preference.getKey(), (RingtoneListPreference) preference, mDefaultRingtones.getValue());
                    dialogFragment.setTargetFragment(this, 0);
                    showFragment(dialogFragment, "RingtoneDialog");
                } else {
                    dialogFragment = RingtoneListPreferenceDialog.getInstance(preference.getKey(), (RingtoneListPreference) preference, mDefaultNotificationSounds.getValue());
                    dialogFragment.setTargetFragment(this, 0);
                    showFragment(dialogFragment, "RingtoneDialog");
                }
            } else if (preference.getKey().equals(getString(R.string.pr_seekbar_key_output))) {
                //setTargetFragment устанавливает связь между двумя фрагментами, что позволяет использовать данные ..
                // .. : вызывающий фрагмент может получить доступ к аргументам и данным, хранящимся в передаваемом фрагменте.
                dialogFragment = SeekBarBandWidthPreferenceDialog.getInstance(preference.getKey(), false, preference);
                // setTargetFragment links the dialog back to this fragment so it can reach the
                // preference when it commits a value.
                dialogFragment.setTargetFragment(this, 0);
                showFragment(dialogFragment, "SeekBarDialog");
            } else if (preference.getKey().equals(getString(R.string.pr_seekbar_key_input))) {
                // The bandwidth dialog's boolean selects input (true) or output (false), matching
                // the keys it is used with here.
                dialogFragment = SeekBarBandWidthPreferenceDialog.getInstance(preference.getKey(), true, preference);
                dialogFragment.setTargetFragment(this, 0);
                showFragment(dialogFragment, "SeekBarDialog");
            } else if (preference.getKey().equals(getString(R.string.pr_audio_echo_tune_setting))) {
                dialogFragment = SeekBarPreferenceDialog.getInstance(preference.getKey(), true, preference);
                dialogFragment.setTargetFragment(this, 0);
                showFragment(dialogFragment, "SeekBarDialog");
            } else if (preference.getKey().equals(getString(R.string.pr_list_key_pref_background_activity))) {
                dialogFragment = CustomListPreferenceDialog.getInstance(preference.getKey(), preference);
                dialogFragment.setTargetFragment(this, 0);
                showFragment(dialogFragment, "SeekBarDialog");
            } else {
                super.onDisplayPreferenceDialog(preference);
            }
        }

        /**
         * Dialogs are shown through the parent fragment manager, which is the activity's manager
         * for this fragment, so they survive outside this fragment's child manager.
         */
        private void showFragment(DialogFragment dialogFragment, String tag){
            dialogFragment.show(getParentFragmentManager(), tag);
        }

        @Override
        protected void init() {
            configureClearHistoryPreferences();
            configureChangeAppThemePreference();
        }

        private void initPrefsNotifications() {
            // The button must exist in whichever XML is inflated, because its click listener is
            // set without a null check. Returning false lets any default click handling still run
            // after the system settings screen is launched.
            ButtonPreference button = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_pref_system_settings));
            button.setOnPreferenceClickListener(preference -> {
                getActivity().startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                return false;
            });
        }

        /**
         * Finds the audio category inside the advanced sub-screen only if mAudioGroup has not been
         * set yet. The stored Oboe API number is used directly as the list index, so entry order
         * in the XML must match the API numbering. A change is saved to pm and pushed to the
         * preference holder as an Oboe.Api.
         */
        private void initAudioAdvancedListSettings(){
            PreferenceScreen advancedSettings = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_screen_key_pref_config_advanced));
            if (mAudioGroup == null) {
                mAudioGroup = advancedSettings.findPreference(getResources().getString(R.string.pr_category_key_pref_config_advanced_audio));
            }
            ListPreference audioEng = mAudioGroup.findPreference(getResources().getString(R.string.pr_list_key_audio_engine_type));
            if (audioEng != null) {
                int currentApi = pm.getOboeApiValue();
                audioEng.setDefaultValue(currentApi);
                // setValueIndex selects the entry at that position and stores that entry's value,
                // so getEntry below returns its label.
                audioEng.setValueIndex(currentApi);
                CharSequence savedOboeApi = audioEng.getEntry();
                if (savedOboeApi != null) {
                    audioEng.setSummary(savedOboeApi);
                }

                audioEng.setOnPreferenceChangeListener((preference, newValue) -> {
                    String value = newValue.toString();
                    // The list values must be integer strings; anything else throws
                    // NumberFormatException here.
                    int tempApi = Integer.parseInt(value);
                    pm.setOboeApiValue(tempApi);
                    VCEngine.getManagers().getData().getPreferenceHolder().setOboeAPI(Oboe.Api.FromInt(tempApi));
                    audioEng.setValue(value);
                    audioEng.setSummary(audioEng.getEntry());
                    return true;
                });
            }
        }

        //init settings for Android TV
        private void initTv() {
            // Setup for the TV layout. On the first visit from onboarding it scrolls to the video
            // category.
            PreferenceScreen screen = getPreferenceScreen();
            mVideoGroup = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_category_key_pref_config_advanced_video));
            if (fromOnboarding) {
                scrollToPreference(mVideoGroup);
            }
            CompatFindPrefs.getInstance(getPreferenceManager());
            mIgnoreNetworkStates = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_category_key_pref_ignore_network_states));
            // When ignoring network states is off, both the checkbox and its category are removed
            // from the screen. Otherwise the checkbox is shown as checked.
            if (!pm.isIgnoreNetworkStates()) {
                Preference ignoreNetworkState = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_cb_key_ignore_network_state));
                mIgnoreNetworkStates.removePreference(ignoreNetworkState);
                Preference networkState = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_category_key_pref_ignore_network_states));
                screen.removePreference(networkState);
            } else {
                CheckBoxPreference ignoreNetworkState = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_cb_key_ignore_network_state));
                ignoreNetworkState.setChecked(true);
            }
            PreferenceScreen audioGroup = screen.findPreference(getResources().getString(R.string.pr_screen_key_pref_config));
            mAudioGroup =
                    audioGroup.findPreference(getResources().getString(R.string.pr_category_key_pref_config_advanced_audio));
            mCameraInfoListPreference = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_list_available_cameras_list));
            // The camera chooser starts hidden when it has no entries. setCameraListPreference
            // adds it back once a non-empty device list arrives.
            if (mCameraInfoListPreference.getEntries() == null || mCameraInfoListPreference.getEntryValues().length == 0) {
                mVideoGroup.removePreference(mCameraInfoListPreference);
            }
            setAudioPreference();
            setCameraDisplayOrientation();
            setExternalCameraTurnAngle();
            initHwCodecPreferences(getPreferenceScreen());
            initAudioAdvancedListSettings();
            configureChangeAppThemePreference();
            initPrefsNotifications();
            initChangeVideoTestSettings();
            // initChangeVideoTestSettings has run just before, so the static category and entry
            // used here are set.
            changeVideoTestSettingsVisibility(true);
        }

        private void initSystemSettingsButtonVisibility() {
            PreferenceCategory systemSettingsCategory = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_category_key_pref_config_system_settings));
            // ShowSystemSettingsReader decides whether the system settings category appears at
            // all. When hidden, the whole category is removed; when shown, the button opens the
            // device settings.
            if (new ShowSystemSettingsReader().show()) {
                ButtonPreference buttonPreference = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_pref_system_settings));
                buttonPreference.setButtonOnClickListener(v -> {
                    getActivity().startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                });
            } else {
                getPreferenceScreen().removePreference(systemSettingsCategory);
            }
        }

        //init settings for the remainder devices
        protected void initAdvanced() {
            // Setup for the advanced screen on phones and tablets. The isAndroidTvMode check is
            // false on this path, so proximity, display orientation and system settings setup all
            // run.
            mVideoGroup = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_category_key_pref_config_advanced_video));
            if (fromOnboarding) {
                scrollToPreference(mVideoGroup);
            }
            if (!isAndroidTvMode) {
                setProximitySensorSettingDefaultValue();
                setCameraDisplayOrientation();
                initSystemSettingsButtonVisibility();
            }
            initEchocancellationSettings(getPreferenceScreen());
            initAudioAdvancedListSettings();
            initHwCodecPreferences(getPreferenceScreen());

            initChangeVideoTestSettings();
            initEchocancellationSettings(getPreferenceScreen());
            changeVideoTestSettingsVisibility(true);
        }

        /**
         * Fills the audio device list from the pairs the audio manager currently reports.
         * AudioDevicePrefListPresenter handles the entries.
         */
        protected void setAudioPreference() {
            PrilavelAudioManager am = getAudioManager();
            List<AudioDevicePair> audioPairs = am.GetAudioDevicePairs();
            ListPreference audioDevsPref = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_list_available_audio_device_list));
            AudioDevicePrefListPresenter.setAudioPairsPreferenceList(audioDevsPref, audioPairs);
        }

        /**
         * Passes the chosen pair, which may be null, to the presenter to refresh the list state.
         */
        protected void updateAudioPreference(@Nullable AudioDevicePair chosenPair) {
            ListPreference audioDevsPref = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_list_available_audio_device_list));
            AudioDevicePrefListPresenter.updateAudioDevicePrefState(audioDevsPref, chosenPair);
        }

        /**
         * The preference type differs by mode: a CustomSwitch in the regular XML and a
         * CheckBoxPreference in the TV XML. The generic findPreference result is cast to the
         * expected type, so a different type in the XML would throw ClassCastException. Both
         * branches show the stored auto-answer setting.
         */
        private void configureAutoReceiveCalls() {
            PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());
            if (!isAndroidTvMode) {
                CustomSwitch ch = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_cb_key_auto_receive_calls));
                ch.setChecked(pm.isAutoReplyCall());
            } else {
                CheckBoxPreference ch = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_cb_key_auto_receive_calls));
                CustomPrefDivider div = getPreferenceScreen().findPreference(getResources().getString(R.string.december));
                ch.setChecked(pm.isAutoReplyCall());
            }
        }

        /**
         * Both branches forward the new boolean straight to the native layer and return true, so
         * the framework also persists it. Only the expected preference class differs between the
         * modes.
         */
        private void configureMirrorSelfView() {
            if (!isAndroidTvMode) {
                SwitchPreference pref = getPreferenceScreen().findPreference(getString(R.string.pr_cb_key_mirror_selfview));
                pref.setOnPreferenceChangeListener((preference, newValue) -> {
                    VCEngine.getManagers().getAppLogic().getJniManager().SetSelfviewMirrored((boolean) newValue);
                    return true;
                });
            } else {
                CheckBoxPreference pref = getPreferenceScreen().findPreference(getString(R.string.pr_cb_key_mirror_selfview));
                pref.setOnPreferenceChangeListener((preference, newValue) -> {
                    VCEngine.getManagers().getAppLogic().getJniManager().SetSelfviewMirrored((boolean) newValue);
                    return true;
                });
            }
        }

        private PrilavelAudioManager getAudioManager() {
            return PrilavelAudioManager.Instance();
        }

        /**
         * A device preset with FORCE_CAMERA_ANGLE other than -1 fixes the camera angle, so the
         * orientation switch is removed from the video category. Otherwise it shows the current
         * holder value. mVideoGroup must already be set.
         */
        private void setCameraDisplayOrientation() {
            if (!isAndroidTvMode) {
                CustomSwitch ch = (CustomSwitch) getPreferenceScreen().findPreference(getResources().getString(R.string.pr_cb_key_use_camera_set_display_orientation));
                if (VCEngine.getDevPreset().FORCE_CAMERA_ANGLE != -1) {
                    mVideoGroup.removePreference(ch);
                } else {
                    ch.setChecked(VCEngine.getManagers().getData().getPreferenceHolder().isUseCameraSetDisplayOrientation());
                }
            } else {
                CheckBoxPreference ch = (CheckBoxPreference) getPreferenceScreen().findPreference(getResources().getString(R.string.pr_cb_key_use_camera_set_display_orientation));
                if (VCEngine.getDevPreset().FORCE_CAMERA_ANGLE != -1) {
                    mVideoGroup.removePreference(ch);
                } else {
                    ch.setChecked(VCEngine.getManagers().getData().getPreferenceHolder().isUseCameraSetDisplayOrientation());
                }
            }
        }

        private boolean getIsMobileDownloadEnable(PreferencesManager pm) {
            return pm.getMediaDownloadEnableMobile();
        }

        private boolean getIsWifiDownloadEnable(PreferencesManager pm) {
            return pm.getMediaDownloadEnableWifi();
        }

        private boolean getIsRoamingDownloadEnable(PreferencesManager pm) {
            return pm.getMediaDownloadEnableRoaming();
        }

        /**
         * Seeds defaults on first use. When both the mobile and Wi-Fi default sets are empty,
         * checkFirstMediaDownloadPref runs, the defaults are copied into both switches, and both
         * networks are marked enabled. The static flags are then reloaded, and each switch is
         * passed through updateMediaDownloadValues before its listener and summary are set.
         */
        private void initMediaDownloadPreference() {
            PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());
            preferenceMediaMobile = getPreferenceScreen().findPreference(getString(R.string.pref_media_download_mobile_network));
            preferenceMediaWifi = getPreferenceScreen().findPreference(getString(R.string.pref_media_download_wifi));
            preferenceMediaRoaming = getPreferenceScreen().findPreference(getString(R.string.pref_media_download_roaming));

            if (pm.getDefMediaDownload(false, false).size() == 0 && pm.getDefMediaDownload(true, false).size() == 0) {
                pm.checkFirstMediaDownloadPref();
                preferenceMediaMobile.setValues(pm.getDefMediaDownload(false, false));
                preferenceMediaWifi.setValues(pm.getDefMediaDownload(true, false));
                pm.setMediaDownloadEnableMobile(true);
                pm.setMediaDownloadEnableWifi(true);
            }
            isMobileDownloadEnable = getIsMobileDownloadEnable(pm);
            isWifiDownloadEnable = getIsWifiDownloadEnable(pm);
            isRoamingDownloadEnable = getIsRoamingDownloadEnable(pm);
            // The flags were just copied from storage, so each call takes the no-change branch.
            // With a null set it stores nothing and only refreshes the summary.
            updateMediaDownloadValues(isMobileDownloadEnable, (MultiSelectSwitch) preferenceMediaMobile, null);
            updateMediaDownloadValues(isWifiDownloadEnable, (MultiSelectSwitch) preferenceMediaWifi, null);
            updateMediaDownloadValues(isRoamingDownloadEnable, (MultiSelectSwitch) preferenceMediaRoaming, null);

            ((MultiSelectSwitch) preferenceMediaMobile).setOnMediaPreferenceChangeListener(mMediaListener);
            ((MultiSelectSwitch) preferenceMediaWifi).setOnMediaPreferenceChangeListener(mMediaListener);
            ((MultiSelectSwitch) preferenceMediaRoaming).setOnMediaPreferenceChangeListener(mMediaListener);

            Set<String> mobileValues = preferenceMediaMobile.getValues();
            Set<String> wifiValues = preferenceMediaWifi.getValues();
            Set<String> roamingValues = preferenceMediaRoaming.getValues();
            preferenceMediaMobile.setSummary(mobileValues.size() == 0 ? getString(R.string.auto_download_disabled_str) : buildMediaPreferenceSummary(mobileValues, preferenceMediaMobile));
            preferenceMediaWifi.setSummary(wifiValues.size() == 0 ? getString(R.string.auto_download_disabled_str) : buildMediaPreferenceSummary(wifiValues, preferenceMediaWifi));
            preferenceMediaRoaming.setSummary(roamingValues.size() == 0 ? getString(R.string.auto_download_disabled_str) : buildMediaPreferenceSummary(roamingValues, preferenceMediaRoaming));
        }

        /**
         * Returns the all-media text when the set is as large as the list; otherwise joins the
         * labels of the selected values in list order. Example: entryValues ["0","1","2"] with
         * entries [A,B,C] and set {"2","0"} builds "A, C, ", then cuts at the last comma to give
         * "A, C". Callers pass only non-empty sets; a set with no matching value would leave the
         * string empty and substring(0, -1) would throw.
         */
        public String buildMediaPreferenceSummary(Set<String> set, MultiSelectListPreference preference) {
            CharSequence[] entryValues = preference.getEntryValues();
            CharSequence[] entries = preference.getEntries();
            if (set.size() == entryValues.length) return getString(R.string.all_media_str);
            String summaryVal = "";
            for (int i = 0; i < entryValues.length; i++) {
                for (String val: set) {
                    if (entryValues[i].equals(val)) summaryVal += entries[i] + ", ";
                }
            }
            return summaryVal.substring(0, summaryVal.lastIndexOf(','));
        }

        /**
         * Keeps mAudioGroup pointing at the audio category of the given screen. The listener
         * returns false without saving when the chosen value equals the current one. Otherwise it
         * stores the mode in preferences and the holder, sets the value and refreshes the summary.
         */
        private void initEchocancellationSettings(PreferenceScreen screen) {
            ListPreference echo = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_list_tv_conference_echocancellation_setting));
            mAudioGroup = screen.findPreference(getResources().getString(R.string.pr_category_key_pref_config_advanced_audio));
            if (echo!= null) {
                IPreferenceHolder pr = VCEngine.getManagers().getData().getPreferenceHolder();
                int currentApi = pr.getEchoCancellationMode();
                // setDefaultValue does not change a value that is already stored, so the summary
                // below reflects the stored entry, if any.
                echo.setDefaultValue(currentApi);
                CharSequence savedOboeApi = echo.getEntry();
                if (savedOboeApi != null) {
                    echo.setSummary(savedOboeApi);
                }
                echo.setOnPreferenceChangeListener((preference, newValue) -> {
                    String value = newValue.toString();
                    if (!echo.getValue().equals(value)) {
                        int echoCancellerMode = Integer.parseInt(value);
                        PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());
                        pm.setEchoCancellerMode(echoCancellerMode);
                        pr.setEchoCancellationMode(echoCancellerMode);
                        echo.setValue(value);
                        echo.setSummary(echo.getEntry());
                    } else {
                        return false;
                    }
                    return true;
                });
            }
        }

        /**
         * Outside TV mode the chooser is always removed. In TV mode a non-empty list re-adds it
         * with one entry per device, labelled by toString and valued by position. The selection
         * uses the saved index, or the reported current index when the saved one is -1, and falls
         * back to 0 when out of range. Example: saved -1, current 3, two devices, so 3 is out of
         * range and index 0 is selected.
         */
        protected void setCameraListPreference(ArrayList<VideoDevice> list, int currentIndex) {
            if (!isAndroidTvMode) {
                mVideoGroup.removePreference(mCameraInfoListPreference);
            } else {
                final int listSize = list.size();
                if (listSize > 0) {
                    mVideoGroup.addPreference(mCameraInfoListPreference);
                    mCameraInfoListPreference.setSelectable(true);

                    final CharSequence[] entries = new CharSequence[listSize];
                    final CharSequence[] entryValues = new CharSequence[listSize];
                    for (int i = 0; i < listSize; i++) {
                        entries[i] = list.get(i).toString();
                        entryValues[i] = String.valueOf(i);
                    }

                    mCameraInfoListPreference.setEntries(entries);
                    mCameraInfoListPreference.setEntryValues(entryValues);

                    int saveIndex = pm.getSavedCameraIndex();
                    int defaultIndex = saveIndex != -1 ? saveIndex : currentIndex;
                    if (defaultIndex < 0 || defaultIndex >= listSize) {
                        defaultIndex = 0;
                    }

                    mCameraInfoListPreference.setSummary(entries[defaultIndex]);
                    mCameraInfoListPreference.setValue(String.valueOf(defaultIndex));

                    // A selection switches the live camera to that position, then updates the
                    // value and summary and saves the index. entries is captured from this call,
                    // so the labels belong to the device list this listener was built with.
                    mCameraInfoListPreference.setOnPreferenceChangeListener((preference, o) -> {
                        String value = o.toString();
                        int indexForSwitching;
                        indexForSwitching = Integer.parseInt(value);

                        VideoDeviceManager.Instance().SwitchToCamera(indexForSwitching, DeviceConfig.DeviceChangingCause.AUTO);
                        mCameraInfoListPreference.setValue(value);
                        mCameraInfoListPreference.setSummary(entries[indexForSwitching]);
                        pm.setSavedCameraIndex(indexForSwitching);
                        return true;
                    });
                } else {
                    mVideoGroup.removePreference(mCameraInfoListPreference);
                }
            }
        }

        /**
         * Only TV mode keeps the external angle list; elsewhere it is removed from the video
         * category. On change, the entry label, not the value, is parsed as an integer, so labels
         * must be plain numbers. The raw value is then mirrored to a second key and the parsed
         * angle saved through pm.
         */
        private void setExternalCameraTurnAngle() {
            ListPreference cameraRotationAngle = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_list_key_external_camera_turn_angle));
            if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
                // init
                CharSequence savedTurnAngle = cameraRotationAngle.getEntry();
                if (savedTurnAngle != null) {
                    cameraRotationAngle.setSummary(savedTurnAngle.toString());
                }
                cameraRotationAngle.setOnPreferenceChangeListener((preference, newValue) -> {
                    String turnAngle = handleTheTurnAngleChangeAndObtainAppropriateEntry((ListPreference) preference, newValue);
                    externalCameraAngleInt = Integer.valueOf(turnAngle);
                    // set turn angle
                    if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
                        // here we should synchronize externalCameraTurnAngle between settings and and android tv settings screen
                        syncExternalCameraTurnAngleValBetweenPreferenceScreens(newValue.toString());
                    }
                    return true;
                });
            } else {
                mVideoGroup.removePreference(cameraRotationAngle);
            }
        }

        /**
         * Shows the saved entry of camera 1 as its summary while no angle is cached. Listeners for
         * both built-in cameras are attached only when the camera 1 preference exists, and camera
         * 2 is then expected to exist too. Each listener maps the "unspecified" label, or a label
         * that is not a number, to 555 before saving. Example: a label of 90 stores 90, and the
         * unspecified label stores 555.
         */
        private void setBuiltInCameraTurnAngle(int numberOfAvailableCameras) {
            ListPreference builtInCamera1RotationAngle = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_list_key_built_in_camera_1_turn_angle));
            ListPreference builtInCamera2RotationAngle = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_list_key_built_in_camera_2_turn_angle));

            // init built-in camera 1 turn angle
            if (builtInCamera1RotationAngle != null && builtInCamera1AngleInt == CUSTOM_VAL_OF_BUILT_IN_CAMERA_ANGLE_IS_UNSPECIFIED) {
                CharSequence savedTurnAngle = builtInCamera1RotationAngle.getEntry();
                if (savedTurnAngle != null) {
                    builtInCamera1RotationAngle.setSummary(savedTurnAngle);
                }
            } else {
                String angleIntConvert = String.valueOf(builtInCamera1AngleInt);
            }
            if (builtInCamera1RotationAngle != null) {
                builtInCamera1RotationAngle.setOnPreferenceChangeListener((preference, newValue) -> {
                    String turnAngle = handleTheTurnAngleChangeAndObtainAppropriateEntry((ListPreference) preference, newValue);
                    boolean externalTurnAngleUnspecified = isExternalTurnAngleUnspecified(turnAngle);
                    try {
                        builtInCamera1AngleInt = externalTurnAngleUnspecified ? CUSTOM_VAL_OF_BUILT_IN_CAMERA_ANGLE_IS_UNSPECIFIED : Integer.valueOf(turnAngle);
                    } catch (NumberFormatException nfe) {
                        builtInCamera1AngleInt = CUSTOM_VAL_OF_BUILT_IN_CAMERA_ANGLE_IS_UNSPECIFIED;
                    }
                    pm.specifyBuiltInCamera1TurnAngle(builtInCamera1AngleInt);
                    return true;
                });
                // init built-in camera 2 turn angle
                CharSequence savedTurnAngle;
                savedTurnAngle = builtInCamera2RotationAngle.getEntry();
                if (savedTurnAngle != null)
                    builtInCamera2RotationAngle.setSummary(savedTurnAngle.toString());
                builtInCamera2RotationAngle.setOnPreferenceChangeListener((preference, newValue) -> {
                    String turnAngle = handleTheTurnAngleChangeAndObtainAppropriateEntry((ListPreference) preference, newValue);
                    if (turnAngle == null) {
                        return false;
                    }
                    boolean externalTurnAngleUnspecified = isExternalTurnAngleUnspecified(turnAngle);
                    try {
                        builtInCamera2AngleInt = externalTurnAngleUnspecified ? CUSTOM_VAL_OF_BUILT_IN_CAMERA_ANGLE_IS_UNSPECIFIED : Integer.valueOf(turnAngle);
                    } catch (NumberFormatException nfe) {
                        builtInCamera2AngleInt = CUSTOM_VAL_OF_BUILT_IN_CAMERA_ANGLE_IS_UNSPECIFIED;
                    }
                    pm.specifyBuiltInCamera2TurnAngle(builtInCamera2AngleInt);
                    return true;
                });
            }
        }

        /**
         * Compares with the localized "unspecified" string, ignoring case, so the label must match
         * that resource text.
         */
        private boolean isExternalTurnAngleUnspecified(String turnAngle) {
            return turnAngle.equalsIgnoreCase(getResources().getString(R.string.unspecified));
        }

        private String handleTheTurnAngleChangeAndObtainAppropriateEntry(ListPreference preference, Object newValue) {
            // The value is set first because getEntry looks up the label for the preference's
            // current value. The label becomes the summary and is returned to the caller.
            preference.setValue(newValue.toString());
            String stringVal = preference.getEntry().toString();
            preference.setSummary(stringVal);
            return stringVal;
        }

        /**
         * Writes the raw list value directly into the default SharedPreferences under the
         * conference-setting key, so the preference shown elsewhere shows the same angle. The
         * parsed angle is also saved through pm.
         */
        private void syncExternalCameraTurnAngleValBetweenPreferenceScreens(String val) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(VCEngine.appInfo().getAppCtx());
            SharedPreferences.Editor spEditor = sp.edit();
            spEditor.putString(
                    VCEngine.appInfo().
                            getAppCtx().
                            getResources().
                            getString(R.string.pr_list_key_external_camera_turn_angle_conf_setting), val);
            spEditor.apply();

            pm.specifyExternalCameraTurnAngle(externalCameraAngleInt);
        }

        private void initChangeVideoTestSettings() {
            // Must run before changeVideoTestSettingsVisibility. The cast assumes the advanced
            // video key names a PreferenceCategory in the inflated XML.
            sAdvancedVideoMode = (PreferenceCategory) getPreferenceScreen().findPreference(getResources().getString(R.string.pr_category_key_pref_config_advanced_video));
            sTestVideoSetting = getPreferenceScreen().findPreference(getString(R.string.pr_category_key_pref_custom_video_settings));
        }

        @Override
        public void onResume() {
            super.onResume();
            // sh receives shared-preference changes only while this fragment is resumed, so edits
            // made while paused are not forwarded to it.
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(sh);
        }

        @Override
        public void onPause() {
            super.onPause();
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(sh);
        }

        @Override
        public void onStop() {
            // Mirrors onStart's registration. It also unbinds sh and stops any ringtone preview
            // the dialog may still be playing, so sound does not continue after the screen is
            // left.
            EventBus.getDefault().unregister(this);
            sh.unbind();
            RingtoneListPreferenceDialog.stopPlaying();
            super.onStop();
        }

        private void configureChangeAppThemePreference() {
            // On TV devices the appearance category is removed. It is searched in the advanced
            // sub-screen when one exists; otherwise the current root is used.
            if (ConfigurationHelper.isTV(VCEngine.appInfo().getAppCtx())) {
                PreferenceScreen screen = getPreferenceScreen().findPreference(getResources().getString(R.string.pr_screen_key_pref_config_advanced));
                if (screen == null) {
                    screen = getPreferenceScreen();
                }
                PreferenceCategory prefCategoryAppearance = screen.findPreference(getResources().getString(R.string.pr_category_key_pref_theme));
                screen.removePreference(prefCategoryAppearance);
            }
        }

        /**
         * Shows the current vibration entry as the summary. The listener applies the new value
         * itself: it sets the list value, parses it as an integer for RingtoneStorage and
         * refreshes the summary. It returns false so the framework does not apply the value a
         * second time.
         */
        private void listenCallVibrateModeChanges(ListPreference listPreference) {
            CharSequence vibrateMode = listPreference.getEntry();
            if (vibrateMode != null) {
                listPreference.setSummary(vibrateMode.toString());
            }
            listPreference.setOnPreferenceChangeListener((preference, newValue) -> {
                if (preference instanceof ListPreference) {
                    ListPreference lp = (ListPreference) preference;

                    if (mVibrationManager == null) {
                        mVibrationManager = new RingtoneVibration();
                    }
                    if (newValue instanceof String) {
                        String strValue = (String) newValue;
                        lp.setValue(strValue);
                        int intValue = Integer.valueOf(strValue);
                        RingtoneStorage.getInstance().setVibrationMode(intValue);
                    }

                    CharSequence entry = lp.getEntry();
                    if (entry != null) {
                        listPreference.setSummary(entry);
                    }
                }

                return false; // мы обрабатываем состояние листпреференса в этом методе
            });
        }


        private void configureVibrationPreference() {
            // A device without a vibrator has no use for the setting, so the list is removed
            // instead of wired up.
            ListPreference listPreference = (ListPreference) getPreferenceScreen().findPreference(getResources().getString(R.string.pr_list_vibration_mode_key_));
            IRingtoneVibration ringtoneVibration = new RingtoneVibration();
            if (ringtoneVibration.hasVibration())
                listenCallVibrateModeChanges(listPreference);
            else
                getPreferenceScreen().removePreference(listPreference);
        }


        private void configureRingtonePreference() {
            // Entries are built the first time the default melodies LiveData delivers, with
            // requireActivity() as the lifecycle owner. Later deliveries are ignored once both
            // arrays exist.
            ringtonePref = (RingtoneListPreference) getPreferenceScreen().findPreference(getResources().getString(R.string.pr_list_ringtone_key_));
            mDefaultRingtones = mAppRingtoneProvider.provideDefaultMelodies();
            mDefaultRingtones.observe(requireActivity(), stringStringMap -> {
                if (ringtoneEntries != null && ringtoneEntryValues != null)
                    return;

                // Two fixed slots come first, default and silent, followed by one slot per
                // provided melody. Example: a map of three melodies gives five entries with values
                // "0" to "4".
                int coefficient = 2;
                if (stringStringMap != null && !stringStringMap.isEmpty()) {
                    coefficient += stringStringMap.size();
                }

                ringtoneEntryValues = new CharSequence[coefficient];
                ringtoneEntries = new CharSequence[coefficient];
                configureAppSoundEntries(stringStringMap, ringtoneEntryValues, ringtoneEntries);
                ringtonePref.setEntries(ringtoneEntries);
                ringtonePref.setEntryValues(ringtoneEntryValues);
                ringtonePref.setDefaultValue("0");
                setSummary(ringtonePref);
            });
            // Returns false because handleAppSoundPreferenceClick already set the value and
            // summary.
            ringtonePref.setOnPreferenceChangeListener((preference, newValue) -> {
                if (preference instanceof ListPreference) {
                    ListPreference listPreference = (ListPreference) preference;
                    handleAppSoundPreferenceClick(listPreference, newValue, true);
                }
                return false; // мы обрабатываем состояние листпреференса в этом методе
            });
        }

        /**
         * Fills values with their own positions as strings. Position 0 is the default-ringtone
         * label, 1 is the none label, and from 2 on the labels are the map keys in keySet
         * iteration order, offset by 2. With a null or empty map the arrays have length 2, so only
         * the fixed slots are filled.
         */
        private void configureAppSoundEntries(Map<String, String> stringStringMap, CharSequence[] ringtoneMelodies, CharSequence[] ringtonePlayer) {
            int defMelodiesIndex = 0;
            int silentIndex = 1;
            int index = 2;
            Object[] names = null;
            int length = ringtoneMelodies.length;
            if (stringStringMap != null && !stringStringMap.isEmpty()) {
                names = stringStringMap.keySet().toArray();
            }

            for (int i = 0; i < length; i++) {
                ringtoneMelodies[i] = String.valueOf(i);
                if (i == defMelodiesIndex) {
                    ringtonePlayer[i] = VCEngine.appInfo().getAppCtx().getResources().getString(R.string.default_ringtone);
                } else if (i == silentIndex) {
                    ringtonePlayer[i] = VCEngine.appInfo().getAppCtx().getResources().getString(R.string.ringtone_none);
                } else {
                    if (names != null) {
                        ringtonePlayer[i] = (String) names[i - index];
                    }
                }
            }
        }

        /**
         * Applies a selected sound. The value string is stored on the list and parsed as an
         * integer, and the ringtone or notification sound type is set in RingtoneStorage. The
         * notification path also clears the chat notification sound first. The summary is
         * refreshed even when newValue is not a String.
         */
        private void handleAppSoundPreferenceClick(ListPreference lp, Object newValue, boolean isRingtone) {
            if (newValue instanceof String) {
                String strValue = (String) newValue;
                lp.setValue(strValue);
                int intValue = Integer.valueOf(strValue);
                if (isRingtone) {
                    RingtoneStorage.getInstance().setRingtoneType(intValue);
                } else {
                    VCEngine.appInfo().getCustomizableLogicHelper().setChatNotificationSound(null);
                    RingtoneStorage.getInstance().setNotificationSound(intValue);
                }
            }
            setSummary(lp);
        }

        /**
         * Leaves the summary unchanged when the current value has no matching entry, for example
         * before the entries are filled.
         */
        private void setSummary(ListPreference pr) {
            CharSequence entry = pr.getEntry();
            if (entry != null) {
                pr.setSummary(entry);
            }
        }

        /**
         * The preference is optional in the XML. When present, each toggle passes the new boolean
         * to the notifications storage to update the shortcut counter, and returning true lets the
         * framework persist it.
         */
        private void configureUnreadCounterPreference() {
            CustomSwitch messageCounterPref = (CustomSwitch) getPreferenceScreen().findPreference(getResources().getString(R.string.pr_cb_key_show_messages_instead_of_chats));
            if (messageCounterPref != null) {
                messageCounterPref.setOnPreferenceChangeListener((preference, newValue) -> {
                    Boolean newVal = (Boolean) newValue;
                    VCEngine.getManagers().getData().getNotificationsStorage().shortcutCountUpdate(newVal);
                    return true;
                });
            }
        }
    }
}
