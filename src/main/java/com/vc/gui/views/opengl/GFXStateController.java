/*
 * Tracks two readiness flags, rendering started and camera capturing, which are fed by sticky
 * EventBus events on the main thread, and pushes them to registered callbacks. A newly registered
 * callback gets the current state at once. Every later change to either flag is rebroadcast to all
 * callbacks, and the combined signal is true only when both flags are. The most recently
 * constructed instance is published through Get until Terminate clears it, and Terminate must run
 * to unregister from EventBus.
 */
package com.vc.gui.views.opengl;

import com.vc.events.EventRenderStarted;
import com.vc.events.EventVideoManagerState;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GFXStateController {

	private static final String TAG = "GFXStateController";

	private boolean mRenderReady = false;
	private boolean mCameraReady = false;

	private final ArrayList<GFXStateCallback> mListeners = new ArrayList<>();
	private static GFXStateController sInstance;

	public interface GFXStateCallback {
		void OnRenderReady(boolean renderReady);
		void OnRenderAndCameraReady(boolean isReady);
		String GetListenerName();
	}

	public GFXStateController() {
		// Each new instance overwrites the static reference, so Get returns the last one built.
		sInstance = this;
		EventBus.getDefault().register(this);
	}

	public void Terminate() {
		sInstance = null;
		mListeners.clear();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Duplicates are ignored. A new listener immediately receives the render state first and then
	 * the combined state, so it need not wait for the next event.
	 */
	public void Register(GFXStateCallback listener) {
		if (listener == null)
			return;
		synchronized (this) {
			if (!mListeners.contains(listener)) {
				mListeners.add(listener);
				SendStateRenderReady(listener);
				SendStateAllReady(listener);
			}
		}
	}

	public void ForceState(GFXStateCallback listener) {
		synchronized (this) {
			if (mListeners.contains(listener)) {
				SendStateRenderReady(listener);
				SendStateAllReady(listener);
			}
		}
	}

	public void Unregister(GFXStateCallback listener) {
		synchronized (this) {
			mListeners.remove(listener);
		}
	}

	private void SendStateAllReady(GFXStateCallback listener) {
		AppLogger.d(TAG, "All ready signal: camera " + mCameraReady + ", render " + mRenderReady + " for " + listener.GetListenerName());
		listener.OnRenderAndCameraReady(mCameraReady && mRenderReady);
	}

	private void CheckStateAllReady() {
		synchronized (this) {
			for (GFXStateCallback listener : mListeners) {
				SendStateAllReady(listener);
			}
		}
	}

	private void SendStateRenderReady(GFXStateCallback listener) {
		AppLogger.d(TAG, "Render ready signal " + mRenderReady  + " for " + listener.GetListenerName());
		listener.OnRenderReady(mRenderReady);
	}

	private void CheckStateRenderReady() {
		synchronized (this) {
			for (GFXStateCallback listener : mListeners) {
				SendStateRenderReady(listener);
			}
		}
	}

	/**
	 * Sticky, so an event posted before this controller registered is still delivered. Listeners
	 * hear only real transitions: Started true twice in a row notifies once.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventRenderStarted( EventRenderStarted data ) {
		if( mRenderReady != data.Started ) {
			mRenderReady = data.Started;
			CheckStateRenderReady();
			CheckStateAllReady();
		}
		// Removing the sticky copy stops it from replaying to subscribers registered later.
		EventBus.getDefault().removeStickyEvent(data);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onEventVideoManagerState( EventVideoManagerState data ) {
		// The camera becomes ready only when video is enabled and the current device is capturing.
		// With video enabled but not capturing, the flag keeps its old value, and disabling video
		// clears it.
		if (data.VideoEnabled) {
			if (data.CurrentDeviceCapturing && !mCameraReady) {
				mCameraReady = true;
				CheckStateAllReady();
			}
		} else {
			if (mCameraReady) {
				mCameraReady = false;
				CheckStateAllReady();
			}
		}
		EventBus.getDefault().removeStickyEvent(this);
	}

	public static GFXStateController Get() {
		return sInstance;
	}

	/**
	 * Resets both flags without notifying listeners; they learn the new state on the next event or
	 * through ForceState.
	 */
	public void ClearCurrentState() {
		mCameraReady = false;
		mRenderReady = false;
	}
}
