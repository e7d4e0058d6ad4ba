package com.vc.gui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.prilavel.media.R;
import com.vc.data.chat.ChatIntentData;
import com.vc.data.contacts.MyProfile;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.CustomIntent;
import com.vc.events.EventLocalLogout;
import com.vc.events.EventLoginNotify;
import com.vc.events.EventLogoutNotify;
import com.vc.events.EventUpdateFormOrder;
import com.vc.hwlib.sensors.Shaker;
import com.vc.jnilib.callbacks.LoginCallback;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.ActivitySwitcher;
import com.vc.model.PropertiesChecker;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;
import com.vc.utils.LogoutHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;
import com.vc.utils.network.UrlBuilder;
import com.vc.utils.network.UrlPair;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity that represents detailed information about user.
 */
public class UserProfile extends TCBaseActivity implements Shaker.OnShakeListener {

	private static final String TAG = UserProfile.class.getSimpleName();

	/**
	 * Read once when the class loads, so the debug logging in the handlers below depends on the
	 * configuration at that moment.
	 */
	private static final boolean PRINT_LOG = VCEngine.getConfig().isDebug;

	public static final int AVATAR_WIDTH = 320;
	public static final int AVATAR_HEIGHT = 320;

	public static boolean requestUpdateAvatarInTheLeftDrawer = false;
	protected static boolean isNewAvatarSelecting = false;

	public static final String TEMP_AVATAR_FILE_NAME = "temp_avatar.jpg";

	private Shaker mShaker;

	/**
	 * Hook for subclasses. It runs from onCreateImpl before the shaker exists, so it must not
	 * touch mShaker.
	 */
	protected void setupUI() {

	}

	/**
	 * Returns peerid for current activity
	 *
	 * @return peer id
	 */
	protected String getPeerId() {
		// Subclasses supply the viewed peer. With null, isMyProfile() is always false.
		return null;
	}

	/**
	 * Adds the call id and the login session key as parameters to the url.
	 *
	 * @param url
	 *            Url to add parameters to.
	 * @return Url with the parameters added.
	 */
	public static String prepareUrl(String url) {
		// Appends call_id and then k to the query pairs parsed from the URL. A null or empty id or
		// key is left out rather than sent as a blank parameter.
		String callid = MyProfile.getMyRealId();
		// Trimmed before parsing, so surrounding whitespace does not end up in the parsed query or
		// the rebuilt URL.
		url = url.trim();
		List<UrlPair> params = UrlBuilder.getUrlQueryList(url);

		if (callid != null && callid.length() > 0) {
			params.add(UrlPair.createUrlPair("call_id", callid));
		}
		String key = LibUtils.getInstance().getLoginSessionKey();

		if (key != null && key.length() > 0) {
			params.add(UrlPair.createUrlPair("k", key));
		}

		return UrlBuilder.getParametrizedUrl(url, params, false);
	}

	private void listenCallbacks() {
		OnBroadcastEnable();
	}

	private void notListenCallbacks() {
		OnBroadcastDisable();
	}

	/**
	 * Receive eventbus event if user is logedout.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventLocalLogout event) {
		if (PRINT_LOG) {
			AppLogger.i(TAG, "Receive EventLogout");
		}
		// This handler is sticky, so a logout posted before this activity registered is still
		// delivered when it registers, and it goes straight to login.
		skipToMainActivity();
	}

	/**
	 * Receive eventbus event if form order needs to be updated.
	 */
	@Subscribe
	public void onEventMainThread(final EventUpdateFormOrder event) {
		if (PRINT_LOG) {
			AppLogger.i(TAG, "Receive EventUpdateFormOrder");
		}
		// No thread mode is given, so EventBus runs this on the posting thread rather than the
		// main thread.
		ActivitySwitcher.showUrgentActivity(this, null);
	}

	/**
	 * Receive eventbus event if user is logedin.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventLoginNotify event) {
		// Only a successful login is acted on. Every other result is ignored.
		if (event.LoginResult == LoginCallback.LoginResult.USER_LOGGEDIN_OK) {
			isMyProfile();
		}
	}

	/**
	 * Receive eventbus event if user is logedout.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEventMainThread(EventLogoutNotify event) {
		AppLogger.i(TAG, "EventLogoutNotify");
		LogoutHelper.INSTANCE.logout(this, new PreferencesManager(this));
	}

	private void OnBroadcastEnable() {
		// Registering twice is treated as a lifecycle error and fails here with an app-specific
		// message.
		if (EventBus.getDefault().isRegistered(this)) {
			throw new IllegalStateException(getString(R.string.exception_eventbus));

		}
		EventBus.getDefault().register(this);
	}

	private void OnBroadcastDisable() {
		EventBus.getDefault().unregister(this);
	}


	@Override
	protected void onCreateImpl(Bundle savedInstanceState) {
		TraceHelper.traceActivityLifeCycle();
		setupUI();

		mShaker = new Shaker(this);
	}



	protected void activityResumed() {

	}

	@Override
	protected void onResumeImpl() {
		// When an urgent activity takes over, this returns early, so neither event listening nor
		// the shaker is started.
		if (ActivitySwitcher.showUrgentActivity(this, null)) {
			return;
		}
		listenCallbacks();
		activityResumed();

		mShaker.register(this);
	}

	@Override
	protected void onPauseImpl() {
		notListenCallbacks();

		mShaker.unregister();
	}

	@Override
	public void shakingStarted() {
	}

	@Override
	public void shaking() {
	}

	@Override
	public void shakingStopped() {
	}

	/**
	 * Starts the login activity in a new task and finishes this one.
	 */
	public void skipToMainActivity() {
		final Intent intent = new Intent(this, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.LOGIN));
		// CLEAR_TASK only works together with NEW_TASK. Together they empty the task, so back from
		// login cannot return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}

	/**
	 * Opens the chat with the given peer.
	 *
	 * @param peerId
	 *            Peer ID.
	 */
	protected void openChat(final String peerId) {
		final Intent intent = new Intent(this, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));
		final ChatIntentData chatIntentData = new ChatIntentData(ChatManagerHelper.getChatIdByPeerId(peerId), true, peerId);
		intent.putExtra(CustomIntent.EXTRA_CHAT_INTENT, chatIntentData);
		// Brings an existing main activity forward instead of stacking a new instance, and the
		// chat extra tells it which chat to open.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		finish();
	}

	/**
	 * Gets the JNI Manager.
	 *
	 * @return jniManager
	 */
	public JniMethodConvention getJniManager() {
		return VCEngine.getManagers().getAppLogic().getJniManager();
	}

	/**
	 * Checks that user blocked.
	 *
	 * @return boolean value. Returns true if user blocked.
	 */
	public boolean userIsBlocked() {
		boolean isBlocked = false;
		// Your own profile is never reported as blocked. The ban list is checked only for other
		// peers.
		if (!isMyProfile()) {
			isBlocked = getJniManager().IsInBanListWithLog(getPeerId());
		}
		return isBlocked;
	}

	/**
	 * Checks that chosen user is our user.
	 *
	 * @return boolean value. Returns true if it's user itself.
	 */
	public boolean isMyProfile() {
		boolean isMyProfile = false;
		final String peerId = getPeerId();
		if (peerId != null) {
			// Compared case-insensitively against your own id.
			isMyProfile = peerId.equalsIgnoreCase(MyProfile.getMyId());
		}
		return isMyProfile;
	}

	/**
	 * Checks that uploading user avatar is enabled or not.
	 *
	 * @return boolean value. Returns true if enabled.
	 */
	public boolean isUploadAvatarEnabled() {
		// Uploading requires both your own profile and the upload property.
		return isMyProfile() && PropertiesChecker.isUploadAvatarEnabled();
	}

	/**
	 * Checks that a new user avatar is being selected.
	 *
	 * @return boolean value. Returns true if a new avatar is being selected.
	 */
	public static boolean isNewAvatarSelecting() {
		return isNewAvatarSelecting;
	}

}
