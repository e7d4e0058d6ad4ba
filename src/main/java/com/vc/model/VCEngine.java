/*
 * Process-wide engine singleton holding app info, preferences, a main-thread handler, an executor,
 * a crash helper and the device preset. create must run once on the main thread. The constructor
 * loads preferences and sets up the Facebook wrapper and WorkManager. start, in the main process
 * only, builds the AppStatesExecutor whose managers getManagers returns. The static accessors
 * dereference m_sEngine directly, so they need create to have run, and getManagers also needs
 * start.
 */
package com.vc.model;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.vc.data.preference.PreferencesManager;
import com.vc.hwlib.DevicePreset;
import com.vc.interfaces.IAppInfoProvider;
import com.vc.interfaces.ILightHandler;
import com.vc.listeners.PhoneStateChangeHandler;
import com.vc.security.LightHandler;
import com.vc.security.ManagersStorage;
import com.vc.tasks.AppStatesExecutor;
import com.vc.utils.FileManager;
import com.vc.utils.network.FacebookWrapperBase;

public final class VCEngine {

	public boolean isVisicall = false;
	public String profile = "";

	private static volatile VCEngine m_sEngine;
	/**
	 * Starts as MOCK_INSTANCE and is replaced with appInfo.getConfig() in the constructor, so
	 * getConfig can be called before create.
	 */
	private static RunConfig m_runConfig = RunConfig.MOCK_INSTANCE;

	private final static String TAG = VCEngine.class.getSimpleName();

	private AppStatesExecutor m_stateSwitcher;
	private final IAppInfoProvider m_appInfo;
	private final PreferencesManager m_pm;
	private final LightHandler m_mainThreadHandler;
	private final FutureExecutor m_executor;
	private final CrashHelper m_crashHelper;

	private DevicePreset m_devicePreset = new DevicePreset();

	private VCEngine(@NonNull IAppInfoProvider appInfo) {
		final Context ctx = appInfo.getAppCtx();
		m_appInfo = appInfo;
		m_mainThreadHandler = new LightHandler();
		m_executor = new FutureExecutor();
		m_crashHelper = new CrashHelper(ctx);
		m_runConfig = appInfo.getConfig();
		m_pm = new PreferencesManager(ctx);
		m_pm.updatePreferences();
		FacebookWrapperBase.GetInstance().init(ctx);
		initWorkManager(ctx);
	}

	@MainThread
	public static VCEngine create(IAppInfoProvider appInfo) {
		// Once created, later calls return the existing engine without locking. The exception
		// fires only if another thread creates the engine between the unlocked check and taking
		// the lock.
		if (m_sEngine == null) {
			synchronized (VCEngine.class) {
				if (m_sEngine != null) {
					throw new IllegalStateException(TAG + ": Already created");

				}
				// Creation from any thread other than the main looper's thread throws.
				if (!Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
					throw new IllegalStateException(TAG + ": called not from main thread");
				}
				m_sEngine = new VCEngine(appInfo);
			}
		}

		return m_sEngine;
	}

	private void initWorkManager(Context ctx) {
		// WorkManager.initialize throws if WorkManager is already initialized, hence the check.
		if (!WorkManager.isInitialized()) {
			WorkManager.initialize(ctx, new Configuration.Builder().build());
		}
	}

	public static IAppInfoProvider appInfo() {
		return m_sEngine.m_appInfo;
	}

	public static DevicePreset getDevPreset() {
		return m_sEngine.m_devicePreset;
	}

	public static ILightHandler getHandler() {
		return m_sEngine.m_mainThreadHandler;
	}

	public static FutureExecutor getExecutor() {
		return m_sEngine.m_executor;
	}

	public static ManagersStorage getManagers() {
		return m_sEngine.m_stateSwitcher.getManagers();
	}

	public static void safeStopManagers() {
		// Does nothing when there is no engine yet or start never built the state switcher, for
		// example in a non-main process.
		if (m_sEngine == null || m_sEngine.m_stateSwitcher == null) {
			return;
		}
		ManagersStorage manager = m_sEngine.m_stateSwitcher.getManagers();
		if (manager != null) {
			manager.stopManagers();
		}
	}
	public static AppStatesExecutor getStateSwitcher() {
		return m_sEngine.m_stateSwitcher;
	}

	@MainThread
	public void initDeviceInfo() {
		// Replaces the default preset with data parsed from the device JSON.
		m_devicePreset = JsonDeviceDataParser.fillPresetData(m_appInfo.getAppCtx());
	}

	public void start() {
		// Non-main processes skip this block and leave m_stateSwitcher null, so getManagers would
		// throw there.
		if (m_appInfo.isMainProcess()) {
			final Context ctx = m_appInfo.getAppCtx();
			PhoneStateChangeHandler.getInstance();
			m_stateSwitcher = new AppStatesExecutor();
			m_stateSwitcher.start();
			ConferenceManager.setupCallAndNotificationSounds(ctx);
			FileManager.getINSTANCE().deleteOldFilesIfNeed();
		}
	}

	public static RunConfig getConfig() {
		return m_runConfig;
	}

	@Nullable
	public static VCEngine instance() {
		return m_sEngine;
	}

	public CrashHelper getCrashHelper() {
		return m_crashHelper;
	}

	public PreferencesManager obtainPreferencesManager() {
		return m_pm;
	}
}
