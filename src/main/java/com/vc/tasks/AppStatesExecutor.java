/*
 * Brings the app up at launch. It records the app version and install UUID in preferences and
 * loads the native library. After that it picks the storage path handed to native code and starts
 * the managers. It also checks that the native version matches the app version. Finally it
 * registers system, network and power listeners. start must run before getManagers returns
 * anything. If the native library fails to load, start returns early, so the managers are never
 * created and no listeners are registered.
 */
package com.vc.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Environment;

import com.prilavel.media.R;
import com.vc.data.preference.CrashInfoPreferencesManager;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventBadLibsVersion;
import com.vc.events.EventUpdateFormOrder;
import com.vc.events.system.EventNetworkChanged;
import com.vc.gui.activities.SettingsHoneycomb;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.hwlib.DeviceInfo;
import com.vc.interfaces.SimpleBroadcastReceiver;
import com.vc.jnilib.JniMethods;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;
import com.vc.receivers.PowerReceiver;
import com.vc.receivers.RunTimeReceiver;
import com.vc.security.ManagersStorage;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.PackageHelper;
import com.vc.utils.file.AppFilesHelper;
import com.vc.utils.log.AppLogger;

import java.io.File;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class AppStatesExecutor
{
	private static final String TAG = AppStatesExecutor.class.getSimpleName();
	private static final boolean PRINT_LOG = true;

	/**
	 * Both receivers are created in the constructor, but they are registered only near the end of
	 * a successful start.
	 */
	private final SimpleBroadcastReceiver mSystemBroadcastReceiver;
	private final PowerReceiver mPowerReceiver;

	public AppStatesExecutor()
	{
		mSystemBroadcastReceiver = RunTimeReceiver.newInstance();
		mPowerReceiver = new PowerReceiver();
	}

	/**
	 * Null until start gets past the native library load, and it stays null if that load fails.
	 */
	private ManagersStorage m_managersStorage;

	/**
	 * Posts sticky events, so a subscriber that registers later still receives the latest
	 * availability change. The flag is true for onAvailable and false for onLost, together with
	 * the affected Network.
	 */
	private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback(){
		@Override
		public void onAvailable(Network network) {
			super.onAvailable(network);

			EventBus.getDefault().postSticky(new EventNetworkChanged(true, network));
		}

		@Override
		public void onLost(Network network) {
			super.onLost(network);

			EventBus.getDefault().postSticky(new EventNetworkChanged(false, network));
		}
	};

	public void start()
	{
		Context ctx = VCEngine.appInfo().getAppCtx();
		PreferencesManager pm = new PreferencesManager(ctx);
		String prevVersionName = pm.getPreviousLaunchVersionName();
		VCEngine.instance().initDeviceInfo();

		// check if current version name of PreferencesManager is different from stored before
		String currVersionName = PackageHelper.getVersionName(ctx, true);

		// check if it's first ever-time UUID creation
		if (pm.getUUID() == null)
			uuidToPM(pm);

		// A different stored version name, for example from an update, is saved and flagged as a
		// version change. Unchanged launches leave the flag as it was.
		if (!prevVersionName.equals(currVersionName))
		{
			pm.putPreviousLaunchVersionName(currVersionName);
			// version has changed
			pm.putAppVersionChanged(true);
		}

		CrashInfoPreferencesManager crashPm = new CrashInfoPreferencesManager(ctx);

		// checking possibleAbiIncompatibilityState
		crashPm.possibleAbiIncompatibilityStateChecking(true);
		String res = JniMethods.loadNativeLibrary(DeviceInfo.isNeonCPU());
		crashPm.possibleAbiIncompatibilityStateChecking(false);

		// A non-null result holds the load error text. The stored native version for crash reports
		// is cleared, the user is told to reinstall and start stops here.
		if (res != null) // error was while loading native library
		{
			AppLogger.i(TAG, res);

			crashPm.putCrashReportNativeVersionName("");

			EventBus.getDefault().post(new EventUpdateFormOrder());
			AppLogger.e(TAG, "Failed to load native library");
			AlertGenerator.showToast(R.string.msg_reinstall);
			return;
		}
		String jniSdCardPath = null;

		// App-specific external storage is used only when it is a real, non-emulated card that is
		// mounted. Otherwise, or if getExternalFilesDir returns null, the path falls back to the
		// app files directory.
		if (!Environment.isExternalStorageEmulated() && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File f = ctx.getExternalFilesDir(null);
			if (f != null)
				jniSdCardPath = f.getAbsolutePath();
		}

		if (jniSdCardPath == null)
			jniSdCardPath = AppFilesHelper.getAppFilesDirPath();

		// A trailing separator is appended, so native code receives a directory path such as
		// "<dir>/".
		AppFilesHelper.setJniExternalStoragePath(jniSdCardPath + File.separator);

		m_managersStorage = new ManagersStorage();

		m_managersStorage.startManagers(false);

		JniMethodConvention conv = m_managersStorage.getAppLogic().getJniManager();
		int nDllVer = conv.GetVersionCode();
		int nAppVer = PackageHelper.getVersionCode(ctx);
		// A mismatch, for example a library version code of 120 against a build of 121, is logged
		// and signalled with a sticky EventBadLibsVersion only in non-debug configurations. Debug
		// builds continue silently.
		if (nDllVer != nAppVer)
		{
			if (!VCEngine.getConfig().isDebug)
			{
				AppLogger.e(TAG, "FATAL: Libs version code " + nDllVer + " vs build version " + nAppVer);
				EventBus.getDefault().postSticky(new EventBadLibsVersion());
			}
		}

		// store current native version to display in crash reports (if they'll appear)
		StringBuilder str = new StringBuilder();

		// The crash-report version string has three lines: the library build, then "debug" or
		// "release", then the NEON CPU string.
		str.append(conv.GetLibraryBuild()).append('\n');
		str.append(conv.IsDebug() ? "debug" : "release").append('\n');
		str.append(DeviceInfo.isNeonCPUStr());

		crashPm.putCrashReportNativeVersionName(str.toString());

		if(PRINT_LOG) AppLogger.i(TAG, "Client opened");

		mSystemBroadcastReceiver.register();

		ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Transport types in a NetworkRequest are alternatives, so this matches any Wi-Fi,
		// Ethernet or cellular network that has internet capability.
		NetworkRequest request = new NetworkRequest.Builder()
				.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
				.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
				.addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
				.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
				.build();

		connectivityManager.registerNetworkCallback(request, networkCallback);

		if (!PreferencesManager.isDefaultAppTheme()) ConfigurationHelper.forceAndroidTvMode(true);

		SettingsHoneycomb.initValues(VCEngine.appInfo().getAppCtx(), pm);
		// This relies on m_managersStorage having been assigned earlier in this method.
		getManagers().getData().getPreferenceHolder().update(pm);

		getManagers().getAppLogic().getCodecManager().inquiryInstalledCodecList();

		initPowerReceiver(ctx);
	}

	/**
	 * Any registration exception is caught and only its message is logged, so start still
	 * completes.
	 */
	private void initPowerReceiver(Context context){
		try {
			context.registerReceiver (mPowerReceiver, PowerReceiver.getIntentFilter());
		} catch (Exception e) {
			AppLogger.i(TAG, e.getMessage());
		}
	}

	/**
	 * Stores a random UUID string. It is called only when no UUID has been saved yet.
	 */
	private void uuidToPM(PreferencesManager pm)
	{
		pm.putUUID(UUID.randomUUID().toString());
	}

	public ManagersStorage getManagers()
	{
		return m_managersStorage;
	}
}
