/*
 * Tracks which network the device is using, pushes its type, DNS servers and bandwidth limits into
 * native code, and posts the resulting state as an event. EventBus handlers for app foreground
 * changes, conference end, network changes and range requests pass their data to native Queue
 * methods. The private methods below do the Java-side work: setCurrentNetwork reads link
 * properties and capabilities of a network, and setNetworkDisabled marks the link as down.
 * configureManager must run before any app state change reaches setAppState, because the Wi-Fi
 * lock it creates is used there without a null check. A lost network is declared disabled only
 * after a delay, and a later network event cancels that pending step.
 */
package com.vc.model;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;

import com.vc.events.AsyncEvent;
import com.vc.events.EventAppStateChanged;
import com.vc.events.EventConferenceCreated;
import com.vc.events.EventConferenceDeleted;
import com.vc.events.system.EventNetworkChanged;
import com.vc.events.system.EventNetworkState;
import com.vc.events.system.EventSetNetworkRange;
import com.vc.interfaces.ICheckNetworkHelper;
import com.vc.interfaces.IPreferenceHolder;
import com.vc.utils.log.AppLogger;

import java.net.InetAddress;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NetworkStateHandler extends ContextWrapper implements ICheckNetworkHelper {
	private static final String TAG = NetworkStateHandler.class.getSimpleName();

	/**
	 * Delay in milliseconds for Handler.postDelayed, so a network event arriving within 20 seconds
	 * of a loss cancels the switch to DISABLE.
	 */
	private static int DisableTimeOut = 20000;

	private static final String STR_SET_NETWORK_TYPE_OR_WAIT_FOR_STABLE_STATE =
			"setNetworkTypeStable ";
	private static final String NONE = "none";
	private static final String OTHER = "other";
	private static final String REAL_TYPE = "real type = ";
	private static final String SEND_TYPE = " send type = ";

	private static final int WIFI_LOCK_TYPE = WifiManager.WIFI_MODE_FULL_HIGH_PERF;
	private static final String WIFI_LOCK_TAG = "WifiLock";

	/**
	 * Host addresses of the current network's DNS servers, rebuilt on each switch and handed to
	 * SetDNSList.
	 */
	private String[] mDNSList;
	/**
	 * Null after setNetworkDisabled, so any later active network compares as different and is
	 * switched to.
	 */
	private Network mNetwork; // current active network
	private WifiManager.WifiLock mWifiLock;

	/**
	 * True when the current network's capabilities lack NOT_ROAMING; copied into every state
	 * event.
	 */
	private final AtomicBoolean mIsRoaming = new AtomicBoolean(false);
	/**
	 * Set by conference events; while true, network switches do not ask native code for a reset,
	 * and going to the background takes the Wi-Fi lock.
	 */
	private final AtomicBoolean mInConference = new AtomicBoolean(false);
	private final AtomicBoolean mAppState = new AtomicBoolean(false);

	/**
	 * Read once in the constructor; when true, the user-entered bandwidth replaces the native
	 * defaults on each network switch.
	 */
	private boolean mCustomRate = false;
	private int mCurrentUpload = 0;
	private int mCurrentDownload = 0;
	/**
	 * Holds an AvailableNetworkType value; DISABLE (0) means no network and blocks
	 * setNetworkRange.
	 */
	private int mCurrentNetType = 0;

	/**
	 * Networks reported available and not since lost; disableNetwork checks whether this set is
	 * empty before it starts the disable timer.
	 */
	private final Set<Network> mAvailableNetworks = new HashSet<>();
	/**
	 * The reset flag is read when the runnable runs, not when it is posted, so a conference that
	 * starts during the wait suppresses the native reset.
	 */
	private final Runnable DisableNetworkRunnable = () -> setNetworkDisabled(!mInConference.get());

	public NetworkStateHandler(Context base) {
		super(base);

		// A later preference change has no effect on this instance.
		mCustomRate = getPreferenceHolder().isCustomBandwidth();
	}

	@Override
	public void configureManager() {
		String tag = VCEngine.appInfo().getAppName() + WIFI_LOCK_TAG;

		WifiManager wifiManager = (WifiManager) VCEngine.appInfo()
		                                                .getAppCtx()
		                                                .getApplicationContext()
		                                                .getSystemService(Context.WIFI_SERVICE);

		// The lock is only created here; setAppState acquires it while a conference runs in the
		// background.
		mWifiLock = wifiManager.createWifiLock(WIFI_LOCK_TYPE, tag);
	}

	@Override
	public void startManager() {
		// The native task queue is set up before events are subscribed, since the handlers forward
		// to Queue methods.
		InitTaskQueue(this);

		// EventBus throws when the same subscriber registers twice, so a repeated start is
		// harmless.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void stopManager() {
		DestroyTaskQueue(this);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// Releases the background conference lock so it does not stay held after the manager
		// stops.
		if (mWifiLock != null && mWifiLock.isHeld()) {
			mWifiLock.release();
		}
	}

	@Override
	public boolean isRunning() {
		return true;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	private void setNetworkRange(int upload, int download) {
		// Example: with mCurrentNetType 0 (DISABLE) no range reaches native code.
		if (mCurrentNetType != AvailableNetworkType.DISABLE.toInt()) {
			SetNetworkRange(mCurrentNetType, upload, download);
		}
	}

	private void setAppState(boolean foreground, boolean isLogin) {
		mAppState.set(foreground);

		if (foreground) {
			// Coming back to the foreground drops the lock that was taken for a background
			// conference.
			if (mWifiLock.isHeld()) {
				mWifiLock.release();
			}
			AvailableNetworkType newType = checkNetwork();
			// Forces a network re-apply unless this is the login change and the type is unchanged.
			// Example: isLogin true, stored type 4 and active Wi-Fi means no change; isLogin false
			// always forces.
			if (!isLogin || newType.toInt() != mCurrentNetType) {
				final Network network = getNetwork();
				if (network == null) {
					AppLogger.e(TAG, "Network is unavailable!");
					return;
				}
				AppLogger.i(TAG, "setAppState: reset network. Current: " + mCurrentNetType);
				setCurrentNetwork(network, true);
			} else {
				AppLogger.i(
						TAG, "setAppState: leaving network untouched. Current stored: " + mCurrentNetType);
			}
		} else {
			if (mInConference.get()) {
				mWifiLock.acquire();
			}
		}
	}

	private void setNetwork(Network network, boolean available) {
		// Cancels any pending disable first, so a network that appears within the delay stops the
		// switch to DISABLE; a lost network may restart the timer in disableNetwork.
		stopNetworkDisabling();
		if (available) {
			mAvailableNetworks.add(network);
			final Network currentNetwork = getNetwork();
			// The network just added need not be the system's active one, so the switch follows
			// the active network and only when it differs from the stored one.
			if (currentNetwork != null && !currentNetwork.equals(mNetwork)) {
				setCurrentNetwork(currentNetwork, false);
			}
		} else {
			disableNetwork(network);
		}
	}

	private Network getNetwork() {
		ConnectivityManager connManager = getConnectivityManager();
		return connManager == null ? null : connManager.getActiveNetwork();
	}

	private NetworkStateHandler.AvailableNetworkType checkNetwork() {
		ConnectivityManager connManager = getConnectivityManager();
		Network network = connManager == null ? null : connManager.getActiveNetwork();
		if (network == null) {
			return AvailableNetworkType.DISABLE;
		}
		NetworkCapabilities cap = connManager.getNetworkCapabilities(network);
		return getNetworkType(cap);
	}

	private ConnectivityManager getConnectivityManager() {
		try {
			// Failures are logged and turned into null, which callers treat as no network.
			return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		} catch (Exception e) {
			AppLogger.printStackTraceI(e);
		}
		return null;
	}

	private void setCurrentNetwork(Network network, boolean force) {
		// The same network without force sends nothing to native code.
		if (network.equals(mNetwork) && !force) {
			return;
		}
		final ConnectivityManager connManager = getConnectivityManager();
		if (connManager == null) {
			return;
		}

		// Read before mCurrentNetType is overwritten, so recovery from DISABLE counts as a reset
		// case.
		boolean wasDown = mCurrentNetType == AvailableNetworkType.DISABLE.toInt();

		LinkProperties linkProperties = connManager.getLinkProperties(network);
		NetworkCapabilities cap = connManager.getNetworkCapabilities(network);
		// Returns before mNetwork changes, so a later event can retry the same network.
		if (linkProperties == null || cap == null) {
			return;
		}
		mNetwork = network;
		{
			List<InetAddress> dnsList = linkProperties.getDnsServers();

			mDNSList = new String[dnsList.size()];
			for (int i = 0; i < dnsList.size(); ++i) {
				InetAddress address = dnsList.get(i);
				mDNSList[i] = address.getHostAddress();
			}
		}
		SetDNSList(mDNSList);

		mIsRoaming.set(!cap.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING));
		mCurrentNetType = getNetworkType(cap).toInt();
		// Example: going from DISABLE to Wi-Fi outside a conference gives wasDown true and reset
		// true; the same switch during a conference gives false, and so does force alone during a
		// conference.
		boolean reset = (force || wasDown) && !mInConference.get();
		AppLogger.i(
				TAG,
				"setNetworkType: " + AvailableNetworkType.fromInt(mCurrentNetType) + ", reset: " + reset);
		SetNetworkType(mCurrentNetType, reset);

		int[] bandwidthPair =
				VCEngine.getManagers().getAppLogic().getJniManager().GetBandwidthPair(mCurrentNetType);
		// Index 0 is stored as upload and index 1 as download.
		mCurrentUpload = bandwidthPair[0];
		mCurrentDownload = bandwidthPair[1];

		// Only custom values are pushed through SetNetworkRange; without a custom rate the native
		// defaults are just stored and reported. The input setting maps to download and the output
		// setting to upload.
		if (mCustomRate) {
			mCurrentDownload = getPreferenceHolder().getCustomBandwithInput();
			mCurrentUpload = getPreferenceHolder().getCustomBandwithOutput();
			SetNetworkRange(mCurrentNetType, mCurrentUpload, mCurrentDownload);
		}
		sendNetworkStateEvent();
	}

	private void setNetworkDisabled(boolean reset) {
		AppLogger.i(TAG, "There is no network available!");
		// Clearing the stored network makes the next active network look new to setNetwork and
		// disableNetwork.
		mNetwork = null;
		mCurrentNetType = AvailableNetworkType.DISABLE.toInt();
		SetNetworkType(mCurrentNetType, reset);
		sendNetworkStateEvent();
	}

	private void startNetworkDisabling() {
		VCEngine.getHandler().postDelayed(DisableNetworkRunnable, DisableTimeOut);
	}

	private void stopNetworkDisabling() {
		// Handler.removeCallbacks drops every pending post of this runnable.
		VCEngine.getHandler().removeCallbacks(DisableNetworkRunnable);
	}

	private void checkNetworkManually() {
		// Called after a conference ends: the timer starts only when nothing is active, and an
		// existing network is left as it is.
		if (getNetwork() == null) {
			startNetworkDisabling();
		}
	}

	private void disableNetwork(Network network) {
		// The lost network is removed first so it no longer counts as available.
		mAvailableNetworks.remove(network);

		final Network currentNetwork = getNetwork();
		// Example: Wi-Fi is lost while cellular is still tracked, so no timer starts; if cellular
		// is active and differs from mNetwork it becomes current.
		if (mAvailableNetworks.isEmpty() && currentNetwork == null) {
			startNetworkDisabling();
		} else if (currentNetwork != null && !currentNetwork.equals(mNetwork)) {
			setCurrentNetwork(currentNetwork, false);
		}
	}

	private void sendNetworkStateEvent() {
		// The values reflect the last switch or disable, not a fresh system query.
		EventNetworkState event =
				new EventNetworkState(
						mIsRoaming.get(),
						mInConference.get(),
						AvailableNetworkType.fromInt(mCurrentNetType),
						mCustomRate,
						mCurrentUpload,
						mCurrentDownload);
		AsyncEvent.PostSticky(event, true);
	}

	private IPreferenceHolder getPreferenceHolder() {
		return VCEngine.getManagers().getData().getPreferenceHolder();
	}

	private NetworkStateHandler.AvailableNetworkType getNetworkType(NetworkCapabilities cap) {
		if (cap == null) {
			return AvailableNetworkType.DISABLE;
		}
		// Wi-Fi is checked first, so a network with both Wi-Fi and cellular transports counts as
		// WIFI; any other transport also falls back to WIFI.
		if (cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
			return AvailableNetworkType.WIFI;
		} else if (cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
			return AvailableNetworkType.ETHERNET;
		} else if (cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
			return getMobileConnectionType(
					cap.getLinkDownstreamBandwidthKbps(), cap.getLinkUpstreamBandwidthKbps());
		} else {
			AppLogger.w(TAG, "Using WIFI for unimplemented network type: " + cap);
			return AvailableNetworkType.WIFI;
		}
	}

	private NetworkStateHandler.AvailableNetworkType getMobileConnectionType(
			int downstreamKBs, int upstreamKBs) {
		// The choice uses only downstream kbps: 100 gives MOBILE2G, 1000 gives MOBILE3G, and 5000
		// gives MOBILE4G.
		if (downstreamKBs < 256) {
			return AvailableNetworkType.MOBILE2G;
		} else if (downstreamKBs < 2048) {
			return AvailableNetworkType.MOBILE3G;
		} else {
			return AvailableNetworkType.MOBILE4G;
		}
	}

	private native void InitTaskQueue(NetworkStateHandler inst);

	private native void DestroyTaskQueue(NetworkStateHandler inst);

	private native void SetNetworkType(int type, boolean reset);

	private native void SetNetworkRange(int type, int upload, int download);

	private native void SetDNSList(String[] list);

	private native void QueueAppState(boolean foreground, boolean isLogin);

	private native void QueueSetNetwork(Network network, boolean available);

	private native void QueueCheckNetworkManually();

	private native void QueueSetNetworkRange(int upload, int download);

	@Override
	public void requestNetworkState() {
		sendNetworkStateEvent();
	}

	@Subscribe
	public void onEventApplicationStateChanged(EventAppStateChanged event) {
		QueueAppState(event.AppForeground, event.FirstStateChange);
	}

	@Subscribe
	public void onEventConferenceCreated(EventConferenceCreated event) {
		// Only the flag changes; the current network is left untouched.
		mInConference.set(true);
	}

	@Subscribe
	public void onEventConferenceDeleted(EventConferenceDeleted event) {
		mInConference.set(false);
		// The lock is released even while the app is in the background, since it is held only for
		// a conference.
		if (mWifiLock != null && mWifiLock.isHeld()) {
			mWifiLock.release();
		}
		// After a conference, checks whether any network is still active.
		QueueCheckNetworkManually();
	}

	@Subscribe(sticky = true)
	public void onEventNetworkChanged(EventNetworkChanged event) {
		AppLogger.i(TAG, "Network state changed: " + event.Net + ", available: " + event.Available);
		QueueSetNetwork(event.Net, event.Available);
		EventBus.getDefault().removeStickyEvent(event);
	}

	@Subscribe
	public void onEventSetNetworkRange(EventSetNetworkRange event) {
		QueueSetNetworkRange(event.Upload, event.Download);
	}

	/**
	 * Integer values exchanged with native code; the gaps (1 to 3 and 6) map back to DISABLE in
	 * fromInt.
	 */
	public enum AvailableNetworkType {
		DISABLE(0),
		WIFI(4),
		ETHERNET(5),
		MOBILE2G(7),
		MOBILE3G(8),
		MOBILE4G(9),
		WIMAX(10);

		/**
		 * values() returns a new array on each call, so the array is cached once for lookups.
		 */
		private static final AvailableNetworkType cache[] = values();
		private final int value;

		AvailableNetworkType(int v) {
			value = v;
		}

		/**
		 * Linear search; an unknown value such as 6 yields DISABLE.
		 */
		public static AvailableNetworkType fromInt(int v) {
			for (AvailableNetworkType type : cache) {
				if (type.value == v) {
					return type;
				}
			}
			return DISABLE;
		}

		public int toInt() {
			return value;
		}
	}
}
