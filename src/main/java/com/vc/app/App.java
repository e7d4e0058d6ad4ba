/*
 * Application-level controller that creates the engine, tracks whether the app is in the
 * foreground, in a conference, transferring files or running a call thread, and decides when a
 * delayed quit should be scheduled. Process lifecycle start and stop drive onAppForeground and
 * onAppBackground, bus events update atomic flags, and each change reruns CheckBackgroundState,
 * which cancels or enqueues a WorkManager quit job according to the background mode. Subclasses
 * supply activity classes and helpers, which AppInfoProvider exposes to the engine through the
 * static sApp. onCreate must run before the static accessors, which all read sApp.
 */
package com.vc.app;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.PowerManager;

import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkManager;

import com.prilavel.media.R;
import com.vc.data.enums.BackgroundMode;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventAppStateChanged;
import com.vc.events.EventConferenceCreated;
import com.vc.events.EventConferenceDeleted;
import com.vc.events.EventPowerMode;
import com.vc.events.EventStartAppStateChange;
import com.vc.events.system.EventBackgroundModeChanged;
import com.vc.events.system.EventCloseApp;
import com.vc.events.system.EventFileTransferInProgress;
import com.vc.events.system.EventPushServiceAvailable;
import com.vc.events.system.EventVisicallThread;
import com.vc.gui.logic.ThemeHelper;
import com.vc.gui.views.opengl.GFXStateController;
import com.vc.interfaces.AppCustomizableBehavior;
import com.vc.interfaces.AppGuiCompatibilityHelper;
import com.vc.interfaces.IAppInfoProvider;
import com.vc.interfaces.ILightHandler;
import com.vc.interfaces.IManagersStorage;
import com.vc.model.ActivitySwitcher;
import com.vc.model.AppUtils;
import com.vc.model.FutureExecutor;
import com.vc.model.RunConfig;
import com.vc.model.VCEngine;
import com.vc.security.ManagersStorage;
import com.vc.service.fcm.FirebaseDataHolderBase;
import com.vc.utils.PackageHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.network.FacebookWrapperBase;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class App implements DefaultLifecycleObserver {

    public static final String TAG = "App";
    public static boolean loginSaved = false;

    public static final String APP_HOST = "vcserver.example";
    public static boolean isPrintLog = false;

    /**
     * Read by CheckBackgroundState; bus handlers without a thread mode run on whatever thread
     * posted the event, so the flags are atomic.
     */
    private final AtomicBoolean mInConference = new AtomicBoolean(false);
    private final AtomicBoolean mInVisicalThread = new AtomicBoolean(false);
    private final AtomicBoolean mIsAppForeground = new AtomicBoolean(false);
    private final AtomicBoolean mPowerSaveMode = new AtomicBoolean(false);
    private final AtomicBoolean mPushServiceActive = new AtomicBoolean(false);
    private final AtomicBoolean mFileTransferring = new AtomicBoolean(false);
    /**
     * True until the first foreground transition and sent in EventAppStateChanged, so subscribers
     * can tell the first state change from later ones.
     */
    private boolean mFirstStateChange = true;

    /**
     * Set in onCreate; the static accessors dereference it, so calling them earlier throws
     * NullPointerException.
     */
    private static App sApp;

    private VCEngine m_engine;
    private AppInfoProvider m_appInfo;
    private BackgroundMode mBackMode;

    @Override
    public void onStart(LifecycleOwner owner) {
        onAppForeground();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        onAppBackground();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Unregistered before stopping managers so no further events reach this object during
        // shutdown.
        EventBus.getDefault().unregister(this);
        quitApp();
    }

    private final class AppInfoProvider implements IAppInfoProvider {

        private boolean m_isGoogleLogin = false;
        private Uri m_facebookDeepLink = null;
        /**
         * Built from App.this.application, so the provider must be constructed after application
         * is assigned, as onCreate does.
         */
        private final RunConfig mConfig = new RunConfig(App.this.application);
        private final String mHost;
        private final boolean m_isMainProcess;

        AppInfoProvider() {
            mHost = App.APP_HOST;
            // Main process only when the name of the current pid's process equals the package
            // name; in other processes onCreate does not start the engine.
            m_isMainProcess = AppUtils.getAppName(App.this.application, android.os.Process.myPid()).equals(App.this.application.getPackageName());
        }

        @Override
        public Class<?> getActivity(ActivitySwitcher.ActivityType activityType) {
            // Delegates through the static sApp to the subclass's mapping.
            return sApp.getActivityByType(activityType);
        }

        @Override
        public String getAccountName() {
            // Both values come from the static strings below, which subclasses may reassign.
            return ACCOUNT_NAME;
        }

        @Override
        public String getAccountType() {
            return ACCOUNT_TYPE;
        }

        @Override
        public Context getAppCtx() {
            return application;
        }

        @Override
        public String getAppName() {
            return application.getString(R.string.app_name);
        }

        @Override
        public AppCustomizableBehavior getCustomizableLogicHelper() {
            return sApp.getCustomizableBehaviorHelper();
        }

        @Override
        public AppGuiCompatibilityHelper getGuiHelper() {
            return sApp.getAppGuiCompatibilityHelper();
        }

        @Override
        public String getVersionName() {
            return PackageHelper.getVersionName(application, true);
        }

        @Override
        public RunConfig getConfig() {
            return mConfig;
        }

        @Override
        public Uri getFacebookDeepLink() {
            return m_facebookDeepLink;
        }

        @Override
        public String getHost() {
            return mHost;
        }

        @Override
        public boolean isGoogleLogin() {
            return m_isGoogleLogin;
        }

        @Override
        public boolean isMainProcess() {
            return m_isMainProcess;
        }

        @Override
        public void setFacebookDeepLink(Uri uri) {
            m_facebookDeepLink = uri;
        }

        @Override
        public void setGoogleLogin(boolean isGoogle) {
            m_isGoogleLogin = isGoogle;
        }
    }

    public static boolean isAppForeground() {
        return sApp.mIsAppForeground.get();
    }

    public static IManagersStorage getNotFakeManagers() {
        return VCEngine.getManagers();
    }

    public static ILightHandler getHandler() {
        return VCEngine.getHandler();
    }

    public static FutureExecutor getExecutor() {
        return VCEngine.getExecutor();
    }

    public static IAppInfoProvider appInfo() {
        return sApp.m_appInfo;
    }

    protected abstract Class<?> getActivityByType(ActivitySwitcher.ActivityType activityType);

    protected abstract AppGuiCompatibilityHelper getAppGuiCompatibilityHelper();

    protected abstract AppCustomizableBehavior getCustomizableBehaviorHelper();

    //Returned by getAccountName and getAccountType
    protected static String ACCOUNT_NAME = "";
    protected static String ACCOUNT_TYPE = "";

    protected Application application;
    private PowerManager.WakeLock mWakeLock;
    protected FacebookWrapperBase mFBWrapper = new FacebookWrapperBase();
    private GFXStateController mGFXStateController;

    protected FirebaseDataHolderBase mFirebaseData;

    /**
     * Maintained by subclasses; hasAnyActivityInsteadOfSchemeHelper reports true while it is
     * positive.
     */
    protected int activityInsteadOfSchemeHelperCounter = 0;

    public boolean hasAnyActivityInsteadOfSchemeHelper() {
        return activityInsteadOfSchemeHelperCounter > 0;
    }

    private static ThemeHelper themeHelper;

    public void onCreate(final Application application) {
        AppLogger.i(TAG, "Create");
        sApp = this;

        this.application = application;
        try {
            // installDefaultEventBus throws if the default bus already exists; catching it lets
            // startup continue with the existing bus.
            EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false).installDefaultEventBus();
        } catch (EventBusException ex) {
            AppLogger.i(TAG, "EventBus registered already.");
        }

        // The engine must exist before the preferences lookup below, which goes through m_engine.
        m_engine = VCEngine.create(m_appInfo = new AppInfoProvider());
        PowerManager pm = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        // Initial power-save state from the platform; later changes arrive as EventPowerMode.
        mPowerSaveMode.set(pm.isPowerSaveMode());
        mBackMode = BackgroundMode.FromInt(obtainPreferencesManager().getBackgroundMode());
        // Registered after mBackMode is set, because sticky events delivered during registration
        // call CheckBackgroundState, which switches on the mode.
        EventBus.getDefault().register(this);

        // The previous default handler is passed into the new one.
        Thread.setDefaultUncaughtExceptionHandler(new AppUncaughtExceptionHandler(application, Thread.getDefaultUncaughtExceptionHandler()));

        if (m_appInfo.isMainProcess()) m_engine.start();

        initEmojiCompat();

        mGFXStateController = new GFXStateController();

        // Added last, once engine and flags are ready, since the lifecycle can replay start events
        // to a new observer at once.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private void initEmojiCompat() {
        final EmojiCompat.Config config = new BundledEmojiCompatConfig(application.getApplicationContext());
        config.setReplaceAll(true);
        EmojiCompat.init(config);
    }

    public PreferencesManager obtainPreferencesManager() {
        return m_engine.obtainPreferencesManager();
    }

    protected static ManagersStorage getEngineManagers() {
        return VCEngine.getManagers();
    }

    private void onAppForeground() {
        AppLogger.i(TAG, "Going foreground, current state: " + mIsAppForeground + ". First time: " + mFirstStateChange);
        // A pending quit is cancelled on every foreground signal; the early return only skips
        // restarting managers and reposting the state.
        StopQuitSequence();
        if (mIsAppForeground.get()) {
            return;
        }

        mIsAppForeground.set(true);

        VCEngine.getManagers().startManagers(true);

        EventBus.getDefault().post(new EventAppStateChanged(true, mFirstStateChange, mInConference.get()));
        mFirstStateChange = false;
    }

    private void onAppBackground() {
        AppLogger.i(TAG, "Going background, current state: " + mIsAppForeground);
        // Repeated background signals are ignored; otherwise the state is posted and a quit may be
        // scheduled.
        if (!mIsAppForeground.get()) {
            return;
        }
        mIsAppForeground.set(false);

        EventBus.getDefault().post(new EventAppStateChanged(false, mFirstStateChange, mInConference.get()));
        CheckBackgroundState();
    }

    private void startQuit(long delay) {
        AppLogger.i(TAG, "Starting quit sequence with delay: " + delay);
        // Cancels work tagged QuitAppWorkerKt before enqueuing a new request built with the given
        // delay.
        StopQuitSequence();
        WorkManager.getInstance(VCEngine.appInfo().getAppCtx()).enqueue(QuitAppWorkerKt.Companion.makeRequest(delay));
    }

    private void quitApp() {
        AppLogger.i(TAG, "Last quit action: stopping managers.");
        VCEngine.safeStopManagers();
    }

    @Subscribe
    public void onEventPowerMode(EventPowerMode event) {
        AppLogger.i(TAG, "Powersave mode changed to " + event.SaveModeEnabled);
        mPowerSaveMode.set(event.SaveModeEnabled);
        CheckBackgroundState();
    }

    @Subscribe
    public void onEventConferenceCreated(EventConferenceCreated event) {
        mInConference.set(true);
        final PowerManager pm = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when a conference starts; the 60 000 ms
            // timeout releases the lock after a minute even without a deletion event.
            mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "App:wakeuptag");
            mWakeLock.acquire(60 * 1000L);
        }
        CheckBackgroundState();
    }

    @Subscribe
    public void onEventConferenceDeleted(EventConferenceDeleted event) {
        mInConference.set(false);
        // isHeld avoids releasing a lock the timeout already let go, since releasing an unheld
        // wake lock throws.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        CheckBackgroundState();
    }

    @Subscribe(sticky = true)
    public void onEventBackgroundModeChanged(EventBackgroundModeChanged event) {
        mBackMode = event.Mode;
        // Sticky events are removed after handling so later registrations do not receive them
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        CheckBackgroundState();
    }

    @Subscribe(sticky = true)
    public void onEventPushServiceAvailable(EventPushServiceAvailable event) {
        mPushServiceActive.set(event.Active);
        EventBus.getDefault().removeStickyEvent(event);
        CheckBackgroundState();
    }

    @Subscribe(sticky = true)
    public void onEventFileTransferInProgress(EventFileTransferInProgress event) {
        mFileTransferring.set(event.InProgress);
        EventBus.getDefault().removeStickyEvent(event);
        CheckBackgroundState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStartAppStateChange(EventStartAppStateChange event) {
        AppLogger.i(TAG, "onStartAppStateChange: " + event.moveToForeground);
        // Only foreground requests are acted on; background requests are only logged.
        if (event.moveToForeground) {
            onAppForeground();
        }
    }

    @Subscribe(sticky = true)
    public void onEventCloseApp(EventCloseApp event) {
        AppLogger.d(TAG, "Closing application");
        EventBus.getDefault().removeStickyEvent(event);
        // A forced close stops managers and ends the process at once; otherwise the app is marked
        // background without posting a state event and a short-delay quit is scheduled.
        if (event.ForceCloseApp) {
            AppLogger.i(TAG, "Force kill for app process.");
            quitApp();
            System.exit(0);
        } else {
            mIsAppForeground.set(false);
            startQuit(QuitAppWorkerKt.QUIT_SHORT_DELAY);
        }
    }

    @Subscribe(sticky = true)
    public void onEventVisicallThread(EventVisicallThread event) {
        mInVisicalThread.set(event.Started);
        EventBus.getDefault().removeStickyEvent(event);
        CheckBackgroundState();
    }

    private void StopQuitSequence() {
        WorkManager.getInstance(VCEngine.appInfo().getAppCtx()).cancelAllWorkByTag("QuitAppWorkerKt");
    }

    private void CheckBackgroundState() {
        // True when the app must stay alive: always for APP_ALWAYS_ON, and for
        // APP_ALWAYS_ON_WITHOUT_PUSH only while no push service is active.
        boolean powerSave = mBackMode == BackgroundMode.APP_ALWAYS_ON ||
                (mBackMode == BackgroundMode.APP_ALWAYS_ON_WITHOUT_PUSH && !mPushServiceActive.get());

        boolean canBeStopped = !mInConference.get() && !mFileTransferring.get() && !mInVisicalThread.get();

        boolean foreground = mIsAppForeground.get();

        AppLogger.i(TAG, "Checking background state, current state: " + foreground + ". Mode: " + mBackMode + ". Has non interruptible work: " + !canBeStopped);
        // Any reason to stay cancels a pending quit; for example, in the background with APP_OFF
        // and no conference, file transfer or call thread, the code falls through to a short-delay
        // quit.
        if (foreground || powerSave || !canBeStopped) {
            StopQuitSequence();
            return;
        }

        // APP_ALWAYS_ON never reaches this switch because it makes powerSave true;
        // APP_ALWAYS_ON_WITHOUT_PUSH gets here only while push is active.
        switch (mBackMode) {
            case APP_ALWAYS_ON_WITHOUT_PUSH:
                startQuit(QuitAppWorkerKt.QUIT_LONG_DELAY);
                break;
            case APP_OFF:
                startQuit(QuitAppWorkerKt.QUIT_SHORT_DELAY);
                break;
        }
    }

    /**
     * Null until setThemeHelper is called.
     */
    public static ThemeHelper getThemeHelper() {
        return themeHelper;
    }

    public static App instance() {
        return sApp;
    }

    public static void setThemeHelper(ThemeHelper helper) {
        themeHelper = helper;
    }
}
