/*
 * Binds the settings screen's preference widgets to the engine, its preference holder and the
 * event bus. The init methods look up preferences through a CompatFindPrefs source, cache them in
 * fields, fill their summaries from PreferencesManager and attach click and change listeners.
 * onSharedPreferenceChanged later matches each changed key against the same key getters and pushes
 * the new value to native code, the preference holder or an EventBus event. It also runs log
 * collection into a zip that can be mailed or saved through a document picker, plus theme
 * switching and logout behind confirmation dialogs. setPreferenceScreen must come before the init
 * and loading-preference calls that touch the screen, and unbind cancels pending handler work.
 */
package com.vc.gui.logic.preference;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.contacts.ContactGuiFiller;
import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.BackgroundMode;
import com.vc.data.enums.ConferenceType;
import com.vc.data.enums.ServerType;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventCallTypeUpdated;
import com.vc.events.EventSortModeChanged;
import com.vc.events.system.EventBackgroundModeChanged;
import com.vc.events.system.EventSetNetworkRange;
import com.vc.gui.activities.SettingsHoneycomb;
import com.vc.gui.dialogs.AboutDialog;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.gui.dialogs.RetainedStateDialog;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.views.preference.ButtonPreference;
import com.vc.gui.views.preference.CustomSwitch;
import com.vc.gui.views.preference.LoadingPreference;
import com.vc.hwlib.DeviceInfo;
import com.vc.hwlib.DevicePreset;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.interfaces.GetActivityDelegate;
import com.vc.interfaces.IPreferenceHolder;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.ActivitySwitcher;
import com.vc.model.IntentStarter;
import com.vc.model.VCEngine;
import com.vc.receivers.AutorunReceiver;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.LibUtils;
import com.vc.utils.PackageHelper;
import com.vc.utils.file.AppFilesHelper;
import com.vc.utils.file.CopyFileUtils;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;
import com.vc.utils.txt.AppName;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the shared-preference listener, the log task callback and the theme listener. The
 * same instance serves both phone and TV layouts, and isAndroidTvMode picks widget types.
 */
public class SettingsHelper implements SharedPreferences.OnSharedPreferenceChangeListener, CollectLogsTask.OnSendLogsDialogListener, ThemeChangeListener {
    public static final String LOGS_ZIP_FILE_NAME = "logs.zip";

    /**
     * After this many clicks on the about preference, the video test settings are revealed.
     */
    private static final int COUNT_SHOW_TEST_VIDEO_SETTINGS = 5;
    /**
     * Static and public, so the click count survives across helper instances and is shared by all
     * of them until it reaches the threshold and resets to 0.
     */
    public static int informationPreferenceClickCount;

    public static final String TAG = "SettingsHelper";
    /**
     * Category that temporarily hosts the loading indicator while logs are collected.
     */
    private static final String KEY_LOG_SAVING_CATEGORY = "pr_category_key_pref_config_advanced_log_saving";
    private static final String LOADING_PREFERENCE_KEY = "loading_preference";
    /**
     * MIME type given to the create-document picker used when saving the log archive.
     */
    private static final String EXTRA_MIME_TYPE = "application/zip";
    private final Context mAppContext;
    private final GetActivityDelegate mGetActivityDelegate;
    /**
     * Registered once in the constructor. It launches the save-document picker and delivers the
     * chosen Uri to sendLogsFile(Uri).
     */
    private final ActivityResultLauncher<String> mSaveLogsFileLauncher;
    private ListPreference lpAllowShowVideoPolicy;
    private ListPreference lpABSorting;
    private ListPreference lpRenderPerformance;
    private ListPreference lpAntibanding;
    /**
     * Both arrays are filled only by initTv. While they are null, antibanding changes in
     * onSharedPreferenceChanged are ignored.
     */
    private CharSequence[] antibandingEntries;
    private CharSequence[] antibandingValues;
    private ListPreference lpAllowVideoRecordingPolicy;
    private ListPreference lpBackgroundMode;
    private CheckBoxPreference cbAutorun;
    private PreferenceScreen preferenceScreen;
    private final PreferencesManager mPm;
    private EditTextPreference mInWidth;
    private EditTextPreference mInHeight;
    private EditTextPreference mOutWidth;
    private EditTextPreference mOutHeight;
    private EditTextPreference mInFps;
    private EditTextPreference mOutFps;
    private EditTextPreference mVideoLevel;
    private EditTextPreference mVideoLevelGroup;
    private EditTextPreference mCpuUsage;
    private EditTextPreference mDeadLine;
    private EditTextPreference mInBitrate;
    private EditTextPreference mOutBitrate;
    /**
     * Typed as Object because it holds a SwitchPreference on phones and a CheckBoxPreference on
     * TV. Every use casts it according to isAndroidTvMode.
     */
    private Object cbCustomBandWidth;
    private Preference mSeekBarPreferenceOutput;
    private Preference mSeekBarPreferenceInput;
    private ButtonPreference echoTestBtn;
    private SwitchPreference mEchoDebug;
    private ButtonPreference mSaveSystemLogs;
    /**
     * Main-looper handler for the log send and copy steps. Clearing it drops any queued send or
     * picker launch.
     */
    private final Handler mSaveLogsHandler;
    private ProgressBar mCollectLogsProgressBar;
    private boolean isAndroidTvMode;
    /**
     * Remembers the theme switch's checked state at init, so a cancelled confirmation can put the
     * switch back.
     */
    private boolean mForceTvModeSwitchPrefState;
    /**
     * Created only when a theme change is confirmed. It is kept so stopHandlers can cancel the
     * delayed restart.
     */
    private Handler mChangeAppThemeHandler;

    /**
     * The delegate supplies the current FragmentActivity lazily, so dialogs and intents always use
     * whatever activity is attached at call time.
     */
    public SettingsHelper(GetActivityDelegate delegate, ActivityResultCaller resultCaller) {
        mGetActivityDelegate = delegate;
        mAppContext = VCEngine.appInfo().getAppCtx();
        mPm = new PreferencesManager(mAppContext);

        mSaveLogsHandler = new Handler(Looper.getMainLooper());
        // AndroidX requires this registration before the caller reaches the started state, so the
        // helper must be built during the fragment's or activity's setup. The method reference
        // resolves to the Uri overload of sendLogsFile, because the contract's output type is Uri.
        mSaveLogsFileLauncher =
                resultCaller.registerForActivityResult(new SaveLogsContract(), this::sendLogsFile);
    }

    /**
     * Caches the show-video policy and render performance lists and sets their summaries. It casts
     * without null checks, so both keys must exist in the loaded layout.
     */
    public void initPrefsCalls(CompatFindPrefs preferenceSource) {
        lpAllowShowVideoPolicy = (ListPreference) preferenceSource.findPreference(keyListAllowShowVideoPolicy());
        // The summary is found by matching the stored preferred call type in the values array and
        // taking the text at the same index, as done by getPrefListSummaryText.
        lpAllowShowVideoPolicy.setSummary(mPm.getPrefListSummaryText(mAppContext.getResources().getStringArray(R.array.arr_allow_show_video_policy_values),
                mAppContext.getResources().getStringArray(R.array.arr_allow_show_video_policy_text),
                mPm.getPreferredCallType()));


        lpRenderPerformance = (ListPreference) preferenceSource.findPreference(keyRenderPerformance());

        initRenderPerformance();
    }

    /**
     * Chooses a render performance level on first use and applies it to native code; afterwards it
     * only refreshes the summary. lpRenderPerformance must already be set by initPrefsCalls.
     */
    public void initRenderPerformance() {
        // An empty stored value means no level was ever saved, so one is picked from the device
        // rating.
        if (mPm.getRenderPerformance().isEmpty()) {
            // A rating of 3.5 or more selects normal rendering; for example, 4.0 picks normal and
            // 3.0 falls to low. Either way the choice is stored, shown and sent to native code
            // with the preset render pause.
            if (VCEngine.getManagers().getAppLogic().getJniManager().GetRating() >= 3.5) {
                lpRenderPerformance.setSummary(VCEngine.appInfo().getAppCtx().getString(R.string.arr_render_performance_text_0));
                mPm.setRenderPerformance(VCEngine.appInfo().getAppCtx().getString(R.string.arr_render_performance_value_normal));
                VCEngine.getManagers().getAppLogic().getJniManager().SetRenderPerformance(JniMethodConvention.RenderPerformance.normal, VCEngine.getDevPreset().RENDER_PAUSE);
            } else {
                lpRenderPerformance.setSummary(VCEngine.appInfo().getAppCtx().getString(R.string.arr_render_performance_text_2));
                mPm.setRenderPerformance(VCEngine.appInfo().getAppCtx().getString(R.string.arr_render_performance_value_low));
                VCEngine.getManagers().getAppLogic().getJniManager().SetRenderPerformance(JniMethodConvention.RenderPerformance.low, VCEngine.getDevPreset().RENDER_PAUSE);
            }
        } else {
            // The level is already stored, so only the displayed text is rebuilt. Native code is
            // not called here; onSharedPreferenceChanged does that when the value changes.
            lpRenderPerformance.setSummary(mPm.getPrefListSummaryText(mAppContext.getResources().getStringArray(R.array.arr_render_performance_values),
                    mAppContext.getResources().getStringArray(R.array.arr_render_performance),
                    mPm.getRenderPerformance()));
        }
    }

    /**
     * Wires the app status notification preference, which is a SwitchPreference on phones and a
     * CheckBoxPreference on TV under the same key. On TV it also handles the autorun checkbox.
     */
    public void initAppStatusPref(CompatFindPrefs preferenceSource) {
        isAndroidTvMode = ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx());
        if (!isAndroidTvMode) {
            SwitchPreference cb = (SwitchPreference) preferenceSource.findPreference(keyShowAppStatus());
            if (cb != null) {
                cb.setTitle(AppName.format(R.string.pr_cb_title_notifications_status));
                // On a custom server, a click clears the show-by-default flag. Returning true
                // marks the click as handled; the checked value itself still flows through
                // onSharedPreferenceChanged.
                cb.setOnPreferenceClickListener(preference -> {
                    if (VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().getServerType() == ServerType.CUSTOM_SERVER)
                        mPm.showAppStatusByDefault(false);
                    return true;
                });
            }
        } else {
            cbAutorun = (CheckBoxPreference) preferenceSource.findPreference(keyCheckBoxAutorun());


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // On API 26 and later the autorun option is taken off the screen entirely. This
                // needs setPreferenceScreen to have been called first.
                preferenceScreen.removePreference(cbAutorun);
            }

            // Autorun is unchecked when the app runs from external memory, matching the check in
            // controlAutorunAvailability.
            if (mPm.isUseAppAutorun() && AboutDialog.isRunningInExternalMemory(mAppContext)) {
                cbAutorun.setChecked(false);
            }

            CheckBoxPreference cb = (CheckBoxPreference) preferenceSource.findPreference(keyShowAppStatus());
            if (cb != null) {
                cb.setTitle(AppName.format(R.string.pr_cb_title_notifications_status));
                cb.setOnPreferenceClickListener(preference -> {
                    if (VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().getServerType() == ServerType.CUSTOM_SERVER)
                        mPm.showAppStatusByDefault(false);
                    return true;
                });
            }
        }
    }

    /**
     * Sets up the advanced section: log saving, echo debug, bandwidth, recording policy,
     * background mode, the theme toggle, the about entry and, on TV, the system and app store
     * buttons and the echo test. Most lookups are used without null checks, so the layout must
     * contain those keys.
     */
    public void initPrefsAdvanced(final CompatFindPrefs preferenceSource) {
        final Context ctx = VCEngine.appInfo().getAppCtx();

        isAndroidTvMode = ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx());

        mSaveSystemLogs = (ButtonPreference) preferenceSource.findPreference(mAppContext.getString(R.string.pr_key_send_system_logs));

        if (!isAndroidTvMode) {
            // On phones the echo debug entry is the custom switch type, while TV uses a plain
            // SwitchPreference. Both fit the SwitchPreference field.
            mEchoDebug = (CustomSwitch) preferenceSource.findPreference(mAppContext.getString(R.string.pr_key_echo_debug));
            cbCustomBandWidth = (SwitchPreference) preferenceSource.findPreference(keySwitchCustomBandwidthSettings());
            if (cbCustomBandWidth != null) {
                ((SwitchPreference)cbCustomBandWidth).setChecked(getPreferenceHolder().isCustomBandwidth());
            }
        } else {
            mEchoDebug = (SwitchPreference) preferenceSource.findPreference(mAppContext.getString(R.string.pr_key_echo_debug));
        }

        lpAllowVideoRecordingPolicy = (ListPreference) preferenceSource.findPreference(keyListAllowVideoRecordingPolicy());
        lpAllowVideoRecordingPolicy.setSummary(mPm.getAllowVideoRecordingText());

        mSeekBarPreferenceInput = preferenceSource.findPreference(keySeekBarBandwidthInput());
        mSeekBarPreferenceOutput = preferenceSource.findPreference(keySeekBarBandWidthOutput());
        // Summaries show the default or the custom bandwidth depending on the holder's custom
        // flag, the same rule onSharedPreferenceChanged applies when that flag flips.
        if (!getPreferenceHolder().isCustomBandwidth()) {
            mSeekBarPreferenceInput.setSummary(Integer.toString(getPreferenceHolder().getDefaultBandwidthInput()));
            mSeekBarPreferenceOutput.setSummary(Integer.toString(getPreferenceHolder().getDefaultBandwidthOutput()));
        } else {
            mSeekBarPreferenceInput.setSummary(Integer.toString(getPreferenceHolder().getCustomBandwithInput()));
            mSeekBarPreferenceOutput.setSummary(Integer.toString(getPreferenceHolder().getCustomBandwithOutput()));
        }

        if (!isAndroidTvMode) {
            // The background mode list exists only in the phone layout, so lpBackgroundMode stays
            // null on TV.
            lpBackgroundMode = (ListPreference) preferenceSource.findPreference(keyBackgroundMode());
            lpBackgroundMode.setSummary(mPm.getBackgroundModeText());
        }

        Preference about = preferenceSource.findPreference(keyAboutInfoPref());

        SwitchPreference forceTvModeTheme = (SwitchPreference) preferenceSource.findPreference(mAppContext.getString(R.string.pr_cb_key_custom_use_tv_theme));
        if (forceTvModeTheme != null) {
            // The switch is checked when the app is not on its default theme, so the checked state
            // means the TV theme is forced.
            final boolean isDefaultAppTheme = PreferencesManager.isDefaultAppTheme();
            forceTvModeTheme.setChecked(mForceTvModeSwitchPrefState = !isDefaultAppTheme);

            forceTvModeTheme.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    String alertChangeThemeMsg = ctx.getResources().getString(R.string.change_theme__confirmation_msg);
                    // Clicking only opens a confirmation; the theme change runs in execute. The
                    // cancel action restores the remembered checked state, since the click has
                    // already toggled the switch.
                    RetainedStateDialog.newInstance(new AlertGenerator().build(getActivity(), alertChangeThemeMsg, new AlertGenerator.AlertAction() {
                        @Override
                        public void execute() {
                            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                            progressDialog.setMessage(ctx.getResources().getString(R.string.updating));
                            progressDialog.show();

                            mChangeAppThemeHandler = new Handler(Looper.getMainLooper());
                            // After a one-second pause with a progress dialog shown, the TV mode
                            // and theme flags are both inverted. The main activity is then started
                            // as a fresh task and the settings activity is finished.
                            mChangeAppThemeHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ConfigurationHelper.forceAndroidTvMode(isDefaultAppTheme);
                                    PreferencesManager.changeAppTVTheme(!isDefaultAppTheme);
                                    Intent intent = new Intent(getActivity(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
                                    // Adding NEW_TASK together with CLEAR_TASK drops the existing
                                    // back stack, so every activity is rebuilt under the new
                                    // theme.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    getActivity().startActivity(intent);
                                    progressDialog.dismiss();
                                    getActivity().finish();
                                }
                            }, 1000);

                        }
                    }, () -> forceTvModeTheme.setChecked(mForceTvModeSwitchPrefState), ctx.getResources().getString(R.string.ok), ctx.getResources().getString(R.string.cancel)))
                            .show(getActivity().getSupportFragmentManager(), TAG);
                    return true;
                }
            });
        }
        // Each click on the about entry counts toward the test settings threshold.
        about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ++informationPreferenceClickCount;
                // On the fifth click the count resets, a toast is shown, the test settings are
                // made visible and their preferences are bound, since they were skipped while
                // hidden.
                if (informationPreferenceClickCount == COUNT_SHOW_TEST_VIDEO_SETTINGS) {
                    informationPreferenceClickCount = 0;
                    AlertGenerator.showToast(R.string.video_test_settings_are_available);
                    SettingsHoneycomb.SettingsFragment.changeVideoTestSettingsVisibility(false);
                    initVideoTestElements(preferenceSource);
                }
                // Returning false leaves the click unconsumed, so the preference's default click
                // handling still runs.
                return false;
            }
        });

        final PreferenceCategory cat = (PreferenceCategory) preferenceSource.findPreference(mAppContext.getString(R.string.pr_category_key_pref_config_advanced_audio));

        // The system settings, app store and echo test buttons exist only in the TV layout.
        if (isAndroidTvMode) {
            ((ButtonPreference) preferenceSource.findPreference(keySystemSettingsBtn())).setOnPreferenceClickListener(preference -> {
                getActivity().startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                return false;
            });
            initOpenAppStoreBtn(preferenceSource);
            echoTestBtn = ((ButtonPreference) preferenceSource.findPreference(keyEchoTestBtn()));
            // With no input devices the echo test is disabled outright. Otherwise a click starts
            // it only when no conference is running, then disables the button, which is exposed
            // through getEchoTestBtn.
            if (PrilavelAudioManager.Instance().HasInputDevices()) {
                echoTestBtn.setButtonOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (VCEngine.getManagers().getAppLogic().getConferenceManager().isIdle()) {
                            PrilavelAudioManager.Instance().RunEchoTest();
                            echoTestBtn.setEnabled(false);
                        }
                    }
                });
            } else {
                echoTestBtn.setEnabled(false);
            }
        }

        // The button's own view click starts log collection rather than the preference click.
        mSaveSystemLogs.setButtonOnClickListener(v -> saveSystemLogs());

        mEchoDebug.setChecked(mPm.isEchoDebug());
        // Toggling starts or stops native echo debug and stores the flag. Returning true lets the
        // switch accept the new value.
        mEchoDebug.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean enable = (Boolean) newValue;
                if (enable) {
                    VCEngine.getManagers().getAppLogic().getJniManager().StartEchoDebug("echo_debug");
                } else {
                    VCEngine.getManagers().getAppLogic().getJniManager().StopEchoDebug();

                }
                new PreferencesManager(ctx).putEchoDebug(enable);
                return true;
            }
        });

        // Binds the test video preferences if they are already in the layout. The about click
        // calls this again once they are revealed.
        initVideoTestElements(preferenceSource);

        about.setSummary(DeviceInfo.getModeInfo(true, DeviceInfo.getHWCapabilities()));
        // The Java-only audio engine option is always taken out of the audio category when both
        // are present.
        if (cat != null) {
            final Preference jniEnginePref = preferenceSource.findPreference(mAppContext.getString(R.string.pr_cb_key_java_audio_engine_only));
            if (jniEnginePref != null)
                cat.removePreference(jniEnginePref);
        }
    }

    /**
     * TV setup: binds the call preferences, account button, sorting, antibanding and bandwidth
     * checkbox. initPrefsCalls already calls initRenderPerformance, so the following call repeats
     * the same first-use logic, which is a no-op once a level is stored.
     */
    public void initTv(final CompatFindPrefs preferenceSource) {
        initPrefsCalls(preferenceSource);
        initRenderPerformance();

        ((CheckBoxPreference) preferenceSource.findPreference(keySyncContacts())).setSummary(AppName.format(R.string.pr_cb_summary_contacts_sync));

        // The account entry shows the current user id as its title and a change-password caption
        // on its button. Its click runs the logout flow.
        ButtonPreference logIn = ((ButtonPreference) preferenceSource.findPreference(mAppContext.getString(R.string.pr_category_key_pref_config_advanced_log_out)));
        if (logIn != null) {
            logIn.setMediumTitleAppearance(true);
            logIn.setButtonText(R.string.info_change_password);
            //noinspection ConstantConditions
            logIn.setTitle(MyProfile.getMyId());
            logIn.setButtonOnClickListener(v -> onLogOutButtonClick());
        }
        lpABSorting = (ListPreference) preferenceSource.findPreference(keyABSorting());
        lpAntibanding = (ListPreference) preferenceSource.findPreference(keyAntibanding());

        // On TV the bandwidth toggle is a CheckBoxPreference and is stored in the shared Object
        // field, which onSharedPreferenceChanged casts the same way.
        cbCustomBandWidth = (CheckBoxPreference) preferenceSource.findPreference(keySwitchCustomBandwidthSettings());
        if (cbCustomBandWidth != null) {
            ((CheckBoxPreference)cbCustomBandWidth).setChecked(getPreferenceHolder().isCustomBandwidth());
        }

        // Caches the list arrays that the antibanding branch of onSharedPreferenceChanged needs to
        // rebuild the summary later.
        if (lpAntibanding != null) {
            antibandingValues = lpAntibanding.getEntries();
            antibandingEntries = lpAntibanding.getEntryValues();
            lpAntibanding.setSummary(mPm.getPrefListSummaryText(antibandingEntries, antibandingValues, mPm.getAntibandingParam()));
        }
    }

    /**
     * Configures the app store button. If the store is not installed, or its launch fails, the
     * whole category is removed from preferenceScreen.
     */
    private void initOpenAppStoreBtn(final CompatFindPrefs preferenceSource) {
        final PreferenceCategory appStoreCategory = (PreferenceCategory) preferenceSource.findPreference(keyAppStoreSettingsCat());
        appStoreCategory.setTitle(AppName.format(R.string.prilavel_appstore));

        ButtonPreference openAppStore = (ButtonPreference) preferenceSource.findPreference(keyAppStoreSettingsBtn());
        openAppStore.setTitle(AppName.format(R.string.pr_cb_title_open_appstore));
        if (PackageHelper.isAppStoreInstalled()) {
            openAppStore.setOnPreferenceClickListener(preference -> {
                PackageManager manager = VCEngine.appInfo().getAppCtx().getPackageManager();
                Intent i;
                try {
                    i = manager.getLaunchIntentForPackage("com.prilavel.trueconfappstore");
                    // A null launch intent means the package cannot be started, so the category is
                    // removed and the click is reported as handled.
                    if (i == null) {

                        preferenceScreen.removePreference(appStoreCategory);
                        return true;
                    }
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    // Started from the application context instead of the activity.
                    App.appInfo().getAppCtx().startActivity(i);
                } catch (ActivityNotFoundException e) {

                    preferenceScreen.removePreference(appStoreCategory);
                }

                return false;
            });
        } else {
            preferenceScreen.removePreference(appStoreCategory);
        }
    }

    /**
     * Fills summaries for the twelve test video fields. The input width entry serves as a presence
     * check; when it exists, the other eleven are assumed to exist as well.
     */
    public void initVideoTestElements(CompatFindPrefs preferenceSource) {
        mInWidth = (EditTextPreference) preferenceSource.findPreference(keyVideoInWidth());
        if (mInWidth != null) {
            // Each summary shows the stored number, read through getEDPValue with a key resource,
            // a default-value resource and a literal such as 1280.
            mInWidth.setSummary(String.valueOf(getVideoInWidthValue()));
            mInHeight = (EditTextPreference) preferenceSource.findPreference(keyVideoInHeight());
            //noinspection ConstantConditions
            mInHeight.setSummary(String.valueOf(getVideoInHeightValue()));
            mOutWidth = (EditTextPreference) preferenceSource.findPreference(keyVideoOutWidth());
            mOutWidth.setSummary(String.valueOf(getVideoOutWidthValue()));
            mOutHeight = (EditTextPreference) preferenceSource.findPreference(keyVideoOutHeight());
            mOutHeight.setSummary(String.valueOf(getVideoOutHeightValue()));
            mInFps = (EditTextPreference) preferenceSource.findPreference(keyVideoInFps());
            mInFps.setSummary(String.valueOf(getVideoInFpsValue()));
            mOutFps = (EditTextPreference) preferenceSource.findPreference(keyVideoOutFps());
            mOutFps.setSummary(String.valueOf(getVideoOutFpsValue()));
            mVideoLevel = (EditTextPreference) preferenceSource.findPreference(keyVideoVideoLevel());
            mVideoLevel.setSummary(String.valueOf(getVideoVideoLevelValue()));
            mVideoLevelGroup = (EditTextPreference) preferenceSource.findPreference(keyVideoVideoLevelGroup());
            mVideoLevelGroup.setSummary(String.valueOf(getVideoVideoLevelGroupValue()));
            mCpuUsage = (EditTextPreference) preferenceSource.findPreference(keyVideoCpuUsage());
            mCpuUsage.setSummary(String.valueOf(getVideoCpuUsageValue()));
            mDeadLine = (EditTextPreference) preferenceSource.findPreference(keyVideoDeadLine());
            mDeadLine.setSummary(String.valueOf(getVideoDeadLineValue()));
            mInBitrate = (EditTextPreference) preferenceSource.findPreference(keyVideoInBitrate());
            mInBitrate.setSummary(String.valueOf(getVideoInBitrateValue()));
            mOutBitrate = (EditTextPreference) preferenceSource.findPreference(keyVideoOutBitrate());
            mOutBitrate.setSummary(String.valueOf(getVideoOutBitrateValue()));

        }

    }

    /**
     * Logs out after confirmation, but only when no conference is active; otherwise the click is
     * silently ignored.
     */
    @SuppressWarnings("ConstantConditions")
    public void onLogOutButtonClick() {
        final Context ctx = VCEngine.appInfo().getAppCtx();

        if (!VCEngine.getManagers().getAppLogic().getConferenceManager().isIdle()) {
            return;
        }

        final String alertLogoutMsg = ctx.getResources().getString(R.string.logout_confirmation_msg);
        RetainedStateDialog.newInstance(new AlertGenerator().build(getActivity(), alertLogoutMsg, new AlertGenerator.AlertAction() {
            @Override
            public void execute() {
                // Offline mode only adds a log line; the logout steps below run either way.
                if (!VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().isLoggedInOnlineMode()) {
                    AppLogger.i(TAG, "OfflineLogout From Prefs");
                }

                // Logout is followed by a wipe of the user's local state: contacts cache,
                // autologin, stored login, rating counters, profile image flag, conference type
                // reset to ALL2ALL and all notifications.
                new LibUtils().logOut(false, false);
                TraceHelper.printTraceMethodNameIfNeed();

                ContactGuiFiller.INSTANCE.clear();
                MyProfile.setAutologinAvailable(false);
                mPm.putLastGoogleAccount("");
                mPm.clearLogin();
                mPm.setCallDurationForRating(0);
                mPm.saveCallsCount(0);
                mPm.profileImageHasSet(false);
                VCEngine.getManagers().getAppLogic().getConferenceManager().setCurrentConferenceType(ConferenceType.ALL2ALL);

                VCEngine.getManagers().getData().getNotificationsStorage().clearAll();

                // On phones the activity is a SettingsHoneycomb, whose custom server notification
                // defaults are reset. The cast would fail on any other activity type.
                if (!ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
                    ((SettingsHoneycomb) getActivity()).resetDefaultsOfTheCustomServerNotification(false);
                }

                getActivity().finish();
            }
        }, null, ctx.getResources().getString(R.string.ok), ctx.getResources().getString(R.string.cancel)))
                .show(getActivity().getSupportFragmentManager(), TAG);
    }

    /**
     * Starts log collection. Pending posts are cleared first so a send or picker launch from an
     * earlier run cannot fire. Echo debug is stopped and stored as off, the task runs on the
     * thread pool, and a loading row is shown until the task reports back through
     * onShowSendLogsDialog.
     */
    public void saveSystemLogs() {
        removeCollectLogsHandler();
        stopEchoDebug();
        new CollectLogsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        addLoadingPreference();
    }

    private void stopEchoDebug() {
        VCEngine.getManagers().getAppLogic().getJniManager().StopEchoDebug();
        new PreferencesManager(mAppContext).putEchoDebug(false);
    }

    public void addLoadingPreference() {
        // Requires preferenceScreen to be set and the log saving category to exist; the cast-free
        // findPreference returns the category type directly.
        PreferenceCategory category = preferenceScreen.findPreference(KEY_LOG_SAVING_CATEGORY);
        LoadingPreference loadingPreference = new LoadingPreference(getActivity());
        loadingPreference.setKey(LOADING_PREFERENCE_KEY);

        category.addPreference(loadingPreference);
    }

    /**
     * Removes the loading row by its fixed key. It assumes addLoadingPreference ran before.
     */
    public void removeLoadingPreference() {
        PreferenceCategory category = preferenceScreen.findPreference(KEY_LOG_SAVING_CATEGORY);
        Preference loadingPreference = category.findPreference(LOADING_PREFERENCE_KEY);

        category.removePreference(loadingPreference);
    }

    /**
     * Called by CollectLogsTask when the archive is ready: the loading row is replaced by a dialog
     * offering to send, copy or do nothing.
     */
    @Override
    public void onShowSendLogsDialog(String logsFileName, String info) {
        removeLoadingPreference();
        configureSendLogsDialog(logsFileName, info);
    }

    /**
     * Send mails the archive, copy saves it through the document picker, and the third option has
     * no action. Failures building the dialog are logged rather than thrown.
     */
    public void configureSendLogsDialog(final String archiveName, final String info) {

        AlertGenerator.AlertAction sendAction = () -> sendLogsEmail(archiveName, info);

        AlertGenerator.AlertAction copyAction = () -> sendLogsFile(archiveName);

        try {
            new AlertGenerator().alert(getActivity(), R.string.msg_is_need_send_log, sendAction,
                    copyAction, null, R.string.msg_send, R.string.msg_copy_to_sd, R.string.msg_nothing);
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }

    }

    /**
     * The mail intent is posted to the main handler, so removeCollectLogsHandler can still cancel
     * it. The echo debug switch is also unchecked to match the state saveSystemLogs already
     * stored.
     */
    private void sendLogsEmail(String archiveName, String info) {
        mSaveLogsHandler.post(() -> IntentStarter.sendLogs(VCEngine.appInfo().getAppCtx(), archiveName, info));
        if (mEchoDebug != null && mEchoDebug.isChecked()) {
            mEchoDebug.setChecked(false);
        }
    }

    /**
     * Launches the create-document picker with the archive name as the suggested title. The chosen
     * Uri comes back to the Uri overload below.
     */
    @SuppressLint("NewApi")
    private void sendLogsFile(String archiveName) {
        mSaveLogsHandler.post(() -> mSaveLogsFileLauncher.launch(archiveName));
    }

    /**
     * Result of the save picker; a null Uri means the user cancelled and nothing is written. The
     * logs file is copied into the chosen document, and any I/O or permission failure is logged.
     */
    private void sendLogsFile(Uri uri) {
        if (uri != null) {
            try (FileInputStream input = new FileInputStream(AppFilesHelper.getLogsFile());
                 OutputStream output = mGetActivityDelegate.get().getContentResolver().openOutputStream(uri)) {
                CopyFileUtils.copyStream(input, output);
            } catch (IOException | SecurityException e) {
                AppLogger.printStackTraceI(e);
            }
        }
    }

    private void removeCollectLogsHandler() {
        // A null token removes every pending callback and message on this handler.
        mSaveLogsHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels the log posts and, if a theme change was confirmed, the delayed restart, so neither
     * runs after the screen is unbound.
     */
    private void stopHandlers() {
        removeCollectLogsHandler();
        if (mChangeAppThemeHandler != null) {
            mChangeAppThemeHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Returns whatever activity the delegate holds at this moment. Callers do not check it for
     * null.
     */
    private FragmentActivity getActivity() {
        return mGetActivityDelegate.get();
    }

    /**
     * Must be called when the hosting screen goes away, so pending posts do not touch a dead
     * activity.
     */
    public void unbind() {
        stopHandlers();
    }

    /**
     * If autorun is on while the app sits in external memory, it unchecks autorun and offers to
     * open the app details screen so the app can be moved. Dialog failures are logged.
     */
    private void controlAutorunAvailability() {
        if (mPm.isUseAppAutorun() && AboutDialog.isRunningInExternalMemory(mAppContext)) {
            try {
                cbAutorun.setChecked(false);
                new AlertGenerator().alert(getActivity(), R.string.msg_move_app_to_phone_memory, new AlertGenerator.AlertAction() {
                    @Override
                    public void execute() {
                        AboutDialog.showInstalledAppDetails(mAppContext, mAppContext.getPackageName());
                    }
                }, null);
            } catch (Exception e) {
                AppLogger.printStackTraceI(e);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        int updateAudioSessionFlags = 0;
        boolean inputBandwidthChanged = false;
        String antibandingSummary;
        final PreferencesManager pm = new PreferencesManager(mAppContext, sharedPreferences);

        if (s.equals(keyCheckBoxAutorun())) {
            controlAutorunAvailability();
            ComponentName receiver = new ComponentName(mAppContext, AutorunReceiver.class);
            PackageManager pm_ = mAppContext.getPackageManager();
            // Enables or disables the autorun broadcast receiver to match the stored flag, so it
            // only reacts while autorun is on. DONT_KILL_APP keeps the process alive during the
            // change.
            pm_.setComponentEnabledSetting(receiver,
                    pm.isUseAppAutorun() ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }

        if (s.equals(keyShowAppStatus())) {
            // Reads the new value directly with false as the fallback, then starts or refreshes
            // the status notification, or stops it.
            if (sharedPreferences.getBoolean(keyShowAppStatus(), false))
                VCEngine.getManagers().getData().getNotificationsStorage().updateAppStateNotify();
            else
                VCEngine.getManagers().getData().getNotificationsStorage().stopAppStateNotify();
        }

        if (s.equals(keySuppressDirectConnection())) {
            boolean suppress = pm.getDirectConnectionState();
            VCEngine.getManagers().getAppLogic().getJniManager().SetForceDisableDirectConnection(suppress);
        }

        // Updates the recording policy only if the list was bound; the holder receives the enum
        // form of the stored value.
        if (s.equals(keyListAllowVideoRecordingPolicy())) {
            if (lpAllowVideoRecordingPolicy != null) {
                lpAllowVideoRecordingPolicy.setSummary(pm.getAllowVideoRecordingText());
                getPreferenceHolder().setAllowVideoRecordingType(pm.getAllowVideoRecordingPolicyEnumVal());
            }
        }

        if (s.equals(keyABSorting())) {
            if (lpABSorting != null) {
                lpABSorting.setSummary(mPm.getPrefListSummaryText(mAppContext.getResources().getStringArray(R.array.arr_ab_sorting_type),
                        mAppContext.getResources().getStringArray(R.array.pr_ab_sorting_entries),
                        mPm.getABSortType()));

                // Posted sticky so a contacts list created later still sees that the sort mode
                // changed.
                EventBus.getDefault().postSticky(new EventSortModeChanged());
            }
        }

        if (s.equals(keyRenderPerformance())) {
            if (lpRenderPerformance != null) {
                lpRenderPerformance.setSummary(mPm.getPrefListSummaryText(mAppContext.getResources().getStringArray(R.array.arr_render_performance_values),
                        mAppContext.getResources().getStringArray(R.array.arr_render_performance),
                        mPm.getRenderPerformance()));
                String renderPerformance = mPm.getRenderPerformance();

                // Maps the stored string to the native enum and applies it together with the
                // preset render pause, as initRenderPerformance does on first use.
                VCEngine.getManagers().getAppLogic().getJniManager().SetRenderPerformance(
                        mPm.mapPreferenceToEnumRenderPerformance(renderPerformance),
                        VCEngine.getDevPreset().RENDER_PAUSE);
            }
        }

        if (s.equals(keyListAllowShowVideoPolicy())) {
            if (lpAllowShowVideoPolicy != null) {
                lpAllowShowVideoPolicy.setSummary(mPm.getPrefListSummaryText(mAppContext.getResources().getStringArray(R.array.arr_allow_show_video_policy_values),
                        mAppContext.getResources().getStringArray(R.array.arr_allow_show_video_policy_text),
                        mPm.getPreferredCallType()));
                // Stores the new call type in the holder and notifies listeners with a plain
                // event.
                getPreferenceHolder().setPreferredCallType(mPm.getPreferredCallType());
                EventBus.getDefault().post(new EventCallTypeUpdated());
            }
        }

        if (s.equals(keyEchoCancellationMode())) {
            getPreferenceHolder().setEchoCancellationMode(pm.getEchoCancellerMode());
            // Marks that the audio session must restart. The restart runs once, at the end, after
            // all other branches.
            updateAudioSessionFlags = 1;
        }

        if (s.equals(keySelectedBackgroundMode())) {
            // The background mode is converted from its stored int and posted sticky for late
            // subscribers.
            EventBus.getDefault().postSticky(new EventBackgroundModeChanged(BackgroundMode.FromInt(mPm.getBackgroundMode())));
        }
        if (s.equals(keyCheckBoxReceiveCallsOnlyRromMyContacts())) {
            getPreferenceHolder().setBlockUnknownSourceCall(pm.isBlockUnknownSourceCall());
        }
        if (s.equals(keyCheckBoxReceiveMsgsOnlyRromMyContacts())) {
            getPreferenceHolder().setBlockUnknownSourceMsg(pm.isBlockUnknownSourceMsg());
        }
        if (s.equals(keyCheckBoxUseCameraSetDisplayOrientation())) {
            getPreferenceHolder().setUseCameraSetDisplayOrientation(pm.isUseCameraSetDisplayOrientation());
        }
        if (s.equals(keyCheckBoxSaveReceivedAudio())) {
            getPreferenceHolder().setSaveReceivedAudio(pm.isSaveReceivedAudio());
        }
        if (s.equals(keyCheckBoxSaveMicrophoneAudio())) {
            getPreferenceHolder().setSaveMicrophoneAudio(pm.isSaveMicrophoneAudio());
        }
        // Flipping custom bandwidth updates the holder, then shows either the defaults or the
        // custom values in both seek bar summaries.
        if (s.equals(keySwitchCustomBandwidthSettings())) {
            getPreferenceHolder().setCustomBandwidth(pm.isUseCustomBandwidth());
            if (!pm.isUseCustomBandwidth()) {
                String bitrateIn = Integer.toString(getPreferenceHolder().getDefaultBandwidthInput());
                mSeekBarPreferenceInput.setSummary(bitrateIn);
                String bitrateOut = Integer.toString(getPreferenceHolder().getDefaultBandwidthOutput());
                mSeekBarPreferenceOutput.setSummary(bitrateOut);

            } else {
                String bitrateIn = Integer.toString(getPreferenceHolder().getCustomBandwithInput());
                String bitrateOut = Integer.toString(getPreferenceHolder().getCustomBandwithOutput());
                mSeekBarPreferenceInput.setSummary(bitrateIn);
                mSeekBarPreferenceOutput.setSummary(bitrateOut);

            }
        }
        // Input changes set a flag instead of posting directly. The output check below then posts
        // through its else branch, so each bandwidth change sends exactly one range event carrying
        // both values.
        if (s.equals(keySeekBarBandwidthInput())) {
            getPreferenceHolder().setCustomBandwithInput(pm.getCurrentInputBandwidth());
            inputBandwidthChanged = true;
        }
        if (s.equals(keySeekBarBandWidthOutput())) {
            getPreferenceHolder().setCustomBandwithOutput(pm.getCurrentOutputBandwidth());
            sendRateChangedEvent();
        } else if (inputBandwidthChanged) {
            sendRateChangedEvent();
        }
        if (s.equals(keyCheckBoxIgnoreProximitySensor())) {
            // Copies the value stored under the proximity sensor key into the ignore setting, with
            // false as the fallback.
            pm.setIgnoreProximitySensor(sharedPreferences.getBoolean(VCEngine.appInfo().getAppCtx().getResources().getString(R.string.pr_cb_key_custom_use_proximity_sensor), false));
        }

        if (s.equals(keyAntibanding())) {
            // Without the arrays cached by initTv the summary cannot be built, so the change is
            // ignored. Returning here also skips the remaining key checks and the audio restart at
            // the end.
            if (antibandingEntries == null || antibandingValues == null) {
                return;
            }
            antibandingSummary = pm.getPrefListSummaryText(antibandingEntries, antibandingValues, pm.getAntibandingParam());
            // A null summary, meaning the stored value was not found in the arrays, also ends
            // handling before the holder is updated.
            if (antibandingSummary == null) {
                return;
            }
            lpAntibanding.setSummary(antibandingSummary);
            getPreferenceHolder().setAntibandingParam(pm.getAntibandingParam());
        }
        if (s.equals(keyIgnoreNetworkState())) {
            pm.setIgnoreNetworkStates(pm.isIgnoreNetworkFromSettings());
        }
        // Turning test video mode on or off mirrors into the bandwidth toggle, the stored flag and
        // the holder. The test bitrates then become the custom bandwidths, and the seek bar
        // summaries show them, with the preset rates passed as the numeric default.
        if (s.equals(keyCustomVideoSettings())) {
            // The toggle's type depends on the layout: a switch on phones, a checkbox on TV.
            if (!isAndroidTvMode) {
                ((SwitchPreference)cbCustomBandWidth).setChecked(pm.isVideoSettingsInTestMode());
            } else {
                ((CheckBoxPreference)cbCustomBandWidth).setChecked(pm.isVideoSettingsInTestMode());
            }
            pm.putUseCustomBandwidth(pm.isVideoSettingsInTestMode());
            getPreferenceHolder().setCustomBandwidth(pm.isVideoSettingsInTestMode());
            DevicePreset preset = VCEngine.getDevPreset();
            getPreferenceHolder().setCustomBandwithInput(pm.getEDPValue(R.string.pr_edp_key_input_bitrate, R.string.pr_edp_def_val_bitrate, preset.KBPS_IN));
            getPreferenceHolder().setCustomBandwithOutput(pm.getEDPValue(R.string.pr_edp_key_output_bitrate, R.string.pr_edp_def_val_bitrate, preset.KBPS_OUT));
            mSeekBarPreferenceOutput.setSummary(String.valueOf(pm.getEDPValue(R.string.pr_edp_key_output_bitrate, R.string.pr_edp_def_val_bitrate, preset.KBPS_OUT)));
            mSeekBarPreferenceInput.setSummary(String.valueOf(pm.getEDPValue(R.string.pr_edp_key_input_bitrate, R.string.pr_edp_def_val_bitrate, preset.KBPS_IN)));
        }
        // The following branches refresh the matching test video summary. The fields are set only
        // after initVideoTestElements found them, which holds whenever those keys can change from
        // this screen.
        if (s.equals(keyVideoInWidth())) {
            mInWidth.setSummary(String.valueOf(getVideoInWidthValue()));
        }
        if (s.equals(keyVideoInHeight())) {
            mInHeight.setSummary(String.valueOf(getVideoInHeightValue()));
        }
        if (s.equals(keyVideoOutWidth())) {
            mOutWidth.setSummary(String.valueOf(getVideoOutWidthValue()));
        }
        if (s.equals(keyVideoOutHeight())) {
            mOutHeight.setSummary(String.valueOf(getVideoOutHeightValue()));
        }
        if (s.equals(keyVideoInFps())) {
            mInFps.setSummary(String.valueOf(getVideoInFpsValue()));
        }
        if (s.equals(keyVideoOutFps())) {
            mOutFps.setSummary(String.valueOf(getVideoOutFpsValue()));
        }
        if (s.equals(keyVideoVideoLevel())) {
            mVideoLevel.setSummary(String.valueOf(getVideoVideoLevelValue()));
        }
        if (s.equals(keyVideoVideoLevelGroup())) {
            mVideoLevelGroup.setSummary(String.valueOf(getVideoVideoLevelGroupValue()));
        }
        if (s.equals(keyVideoCpuUsage())) {
            mCpuUsage.setSummary(String.valueOf(getVideoCpuUsageValue()));
        }
        if (s.equals(keyVideoDeadLine())) {
            mDeadLine.setSummary(String.valueOf(getVideoDeadLineValue()));
        }
        if (s.equals(keyVideoInBitrate())) {
            mInBitrate.setSummary(String.valueOf(getVideoInBitrateValue()));
        }
        if (s.equals(keyVideoOutBitrate())) {
            mOutBitrate.setSummary(String.valueOf(getVideoOutBitrateValue()));
        }
        // Restarting only after every branch has run means the new echo cancellation mode is
        // already stored in the holder.
        if (updateAudioSessionFlags == 1) {
            PrilavelAudioManager.Instance().RestartAudioSession();
        }
    }

    /**
     * Sends both current custom rates, output first and input second, in the order the event
     * constructor takes them.
     */
    private void sendRateChangedEvent() {
        int rateOut = getPreferenceHolder().getCustomBandwithOutput();
        int rateIn = getPreferenceHolder().getCustomBandwithInput();
        EventBus.getDefault().post(new EventSetNetworkRange(rateOut, rateIn));
    }

    /**
     * Fetched fresh on each call from the engine's data manager, not cached.
     */
    private IPreferenceHolder getPreferenceHolder() {
        return VCEngine.getManagers().getData().getPreferenceHolder();
    }

    /**
     * Each key getter resolves a string resource into the preference key used both for lookups and
     * for matching in onSharedPreferenceChanged.
     */
    private String keyCheckBoxUseCameraSetDisplayOrientation() {
        return mAppContext.getString(R.string.pr_cb_key_use_camera_set_display_orientation);
    }

    private String keyCheckBoxAutorun() {
        return mAppContext.getString(R.string.pr_cb_key_autorun_app);
    }

    private String keyListAllowVideoRecordingPolicy() {
        return mAppContext.getString(R.string.pr_list_key_allow_video_recording_policy);
    }

    private String keyABSorting() {
        return mAppContext.getString(R.string.pr_list_ab_sorting);
    }

    private String keyRenderPerformance() {
        return mAppContext.getString(R.string.pr_list_key_render_performance);
    }

    private String keyAboutInfoPref() {
        return mAppContext.getString(R.string.pr_category_key_pref_config_advanced_about_info);
    }

    private String keySystemSettingsBtn() {
        return mAppContext.getString(R.string.pr_pref_system_settings);
    }

    private String keyAppStoreSettingsCat() {
        return mAppContext.getString(R.string.pr_category_key_pref_config_appstore_settings);
    }

    private String keyAppStoreSettingsBtn() {
        return mAppContext.getString(R.string.pr_pref_open_appstore);
    }

    private String keyEchoTestBtn() {
        return mAppContext.getString(R.string.pr_pref_start_echo_test);
    }

    private String keyEchoCancellationMode() {
        return mAppContext.getString(R.string.pr_list_echocancellation_setting);
    }

    private String keyCheckBoxReceiveCallsOnlyRromMyContacts() {
        return mAppContext.getString(R.string.pr_cb_key_receive_calls_only_from_my_contacts);
    }

    private String keyCheckBoxReceiveMsgsOnlyRromMyContacts() {
        return mAppContext.getString(R.string.pr_cb_key_receive_msgs_only_from_my_contacts);
    }

    private String keyCheckBoxSaveReceivedAudio() {
        return mAppContext.getString(R.string.pr_cb_key_save_received_audio_to_file);
    }

    private String keyCheckBoxSaveMicrophoneAudio() {
        return mAppContext.getString(R.string.pr_cb_key_save_microphone_audio_to_file);
    }

    private String keyShowAppStatus() {
        return mAppContext.getString(R.string.pr_cb_key_show_notifications_status);
    }

    private String keySyncContacts() {
        return mAppContext.getString(R.string.pr_cb_key_contacts_sync);
    }

    private String keySwitchCustomBandwidthSettings() {
        return mAppContext.getString(R.string.pr_cb_key_enabling_bandwidth_settings);
    }

    private String keySeekBarBandwidthInput() {
        return mAppContext.getString(R.string.pr_seekbar_key_input);
    }

    private String keySeekBarBandWidthOutput() {
        return mAppContext.getString(R.string.pr_seekbar_key_output);
    }

    private String keyBackgroundMode() {
        return mAppContext.getString(R.string.pr_list_key_pref_background_activity);
    }

    /**
     * Differs from keyBackgroundMode: that key names the list widget, while this one is the stored
     * mode whose change is posted as an event.
     */
    private String keySelectedBackgroundMode() {
        return mAppContext.getString(R.string.pref_background_mode);
    }

    private String keySuppressDirectConnection() {
        return mAppContext.getString(R.string.pb_cb_key_suppress_direct_connection);
    }

    private String keyCheckBoxIgnoreProximitySensor() {
        return mAppContext.getString(R.string.pr_cb_key_custom_use_proximity_sensor);
    }

    private String keyAntibanding() {
        return mAppContext.getString(R.string.pr_list_key_antibanding_setting);
    }

    /**
     * Despite the boolean-style names, these four public methods return preference key strings for
     * the hardware codec options.
     */
    public String isUseHardwareEncoded_VP8() {
        return mAppContext.getString(R.string.pr_cd_key_use_hardware_encoded_VP8);
    }

    public String isUseHardwareEncoded_H264() {
        return mAppContext.getString(R.string.pr_cd_key_use_hardware_encoded_h264);
    }

    public String isUseHardwareDecoded_VP8() {
        return mAppContext.getString(R.string.pr_cd_key_use_hardware_decoded_VP8);
    }

    public String isUseHardwareDecoded_H264() {
        return mAppContext.getString(R.string.pr_cd_key_use_hardware_decoded_h264);
    }

    private String keyIgnoreNetworkState() {
        return mAppContext.getString(R.string.pr_cb_key_ignore_network_state);
    }
    private String keyListAllowShowVideoPolicy() {
        return mAppContext.getString(R.string.pr_list_key_allow_show_video_policy);
    }

    private String keyCustomVideoSettings() {
        return mAppContext.getString(R.string.pr_cb_key_custom_video_settings);
    }

    private String keyVideoInWidth() {
        return mAppContext.getString(R.string.pr_edp_key_input_width);
    }

    private String keyVideoInHeight() {
        return mAppContext.getString(R.string.pr_edp_key_input_height);
    }

    private String keyVideoOutWidth() {
        return mAppContext.getString(R.string.pr_edp_key_output_width);
    }

    private String keyVideoOutHeight() {
        return mAppContext.getString(R.string.pr_edp_key_output_height);
    }

    private String keyVideoInFps() {
        return mAppContext.getString(R.string.pr_edp_key_input_fps);
    }

    private String keyVideoOutFps() {
        return mAppContext.getString(R.string.pr_edp_key_output_fps);
    }

    private String keyVideoVideoLevel() {
        return mAppContext.getString(R.string.pr_edp_key_video_level);
    }

    private String keyVideoVideoLevelGroup() {
        return mAppContext.getString(R.string.pr_edp_key_video_level_group);
    }

    private String keyVideoCpuUsage() {
        return mAppContext.getString(R.string.pr_edp_key_cpu_usage);
    }

    private String keyVideoDeadLine() {
        return mAppContext.getString(R.string.pr_edp_key_deadline);
    }

    private String keyVideoInBitrate() {
        return mAppContext.getString(R.string.pr_edp_key_input_bitrate);
    }

    private String keyVideoOutBitrate() {
        return mAppContext.getString(R.string.pr_edp_key_output_bitrate);
    }

    /**
     * Each test value getter reads one stored number through getEDPValue, passing the key
     * resource, a shared default resource and a literal. Inputs and outputs pair 1280 with 720,
     * frame rates 30 and bitrates 4096.
     */
    private int getVideoInWidthValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_input_width, R.string.pr_edp_def_val_width, 1280);
    }

    private int getVideoInHeightValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_input_height, R.string.pr_edp_def_val_height, 720);
    }

    private int getVideoOutWidthValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_output_width, R.string.pr_edp_def_val_width, 1280);
    }

    private int getVideoOutHeightValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_output_height, R.string.pr_edp_def_val_height, 720);
    }

    private int getVideoOutFpsValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_output_fps, R.string.pr_edp_def_val_fps, 30);
    }

    private int getVideoInFpsValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_input_fps, R.string.pr_edp_def_val_fps, 30);
    }

    private int getVideoVideoLevelValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_video_level, R.string.pr_edp_def_val_video_level, 98);
    }

    private int getVideoVideoLevelGroupValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_video_level_group, R.string.pr_edp_def_val_video_level_group, 96);
    }

    private int getVideoCpuUsageValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_cpu_usage, R.string.pr_edp_def_val_cpu_usage, -8);
    }

    private int getVideoDeadLineValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_deadline, R.string.pr_edp_def_val_deadline, 1);
    }

    private int getVideoInBitrateValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_input_bitrate, R.string.pr_edp_def_val_bitrate, 4096);
    }

    private int getVideoOutBitrateValue() {
        return mPm.getEDPValue(R.string.pr_edp_key_output_bitrate, R.string.pr_edp_def_val_bitrate, 4096);
    }

    /**
     * Delegates to the interface's default implementation; this class adds no theme handling of
     * its own.
     */
    @Override
    public void setTheme() {
        ThemeChangeListener.super.setTheme();
    }

    /**
     * Contract for saving the log archive: the input is the suggested file name and the output is
     * the Uri the user chose, or null.
     */
    private static class SaveLogsContract extends ActivityResultContract<String, Uri> {

        @SuppressLint("InlinedApi")
        @Override
        public Intent createIntent(@NonNull Context context, String input) {
            // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams,
            // which sendLogsFile(Uri) needs to write the archive.
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(EXTRA_MIME_TYPE);
            intent.putExtra(Intent.EXTRA_TITLE, input);
            return intent;
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            // A cancelled picker returns no intent, which maps to null and is skipped by
            // sendLogsFile(Uri).
            return intent != null ? intent.getData() : null;
        }
    }

    /**
     * Set only in TV mode by initPrefsAdvanced; on phones this returns null.
     */
    public ButtonPreference getEchoTestBtn() {
        return echoTestBtn;
    }

    /**
     * Must be called before initAppStatusPref on TV, initOpenAppStoreBtn and the loading row
     * methods, because all of them dereference this screen.
     */
    public void setPreferenceScreen(PreferenceScreen preferenceScreen) {
        this.preferenceScreen = preferenceScreen;
    }
}
