/*
 * Turns the screen off during a call while the proximity sensor reports something near. A change
 * in the sensor reading updates mEnoughProximity. A near reading posts offScreenRunnable on the
 * engine handler after 100 ms for audio calls or 500 ms for video. If proximity still holds when
 * it runs, it tells the audio and video managers and, unless the user's role is PR_REMARK, also
 * sets jni proximity and takes the proximity screen-off lock. A far reading cancels the runnable
 * and undoes these steps through disableProximity. Stopping while near defers unregistering until
 * the next far reading.
 */
package com.vc.hwlib.display;

import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.JniParticipantRole;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.sensors.ProximitySensor;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.hwlib.wake_lock.PowerLock;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class ProximityScreenLockHelper {
    public static final int PROXIMITY_SENSOR_AUDIO_DELAY = 100;
    public static final int PROXIMITY_SENSOR_VIDEO_DELAY = 500;
	private static final String TAG = ProximityScreenLockHelper.class.getSimpleName();

	private final ProximitySensor mProximitySensor = new ProximitySensor();
	/**
	 * Last sensor value the listener accepted; only sensor transitions change it.
	 */
	private final AtomicBoolean mEnoughProximity = new AtomicBoolean();

	/**
	 * Whether the off-screen steps are in effect; compareAndSet makes applying and undoing happen
	 * once each.
	 */
	private final AtomicBoolean m_offScreen = new AtomicBoolean();

	/**
	 * Set when listening stops while near, so the listener unregisters itself on the next far
	 * reading instead of at once.
	 */
	private boolean scheduleCancellationTask = false;
    private boolean isAudioCall;

	public ProximityScreenLockHelper(boolean isAudioCall) {
		this.isAudioCall = isAudioCall;
	}

	/**
	 * Rereads proximity when it runs because the reading may have gone far during the delay;
	 * compareAndSet keeps a second run from repeating the hardware changes.
	 */
	private final Runnable offScreenRunnable = () -> {
		final boolean faceEnough = mEnoughProximity.get();

		AppLogger.i(TAG, "offScreenRunnable faceEnough = " + faceEnough);

		if (faceEnough) {
			if (m_offScreen.compareAndSet(false, true)) {
				hardwareSensorChanges(true);
				if (!sayingReplica()) {
					VCEngine.getManagers().getAppLogic().getJniManager().SetProximity(true);
					useScreenLock(true);
				}
			}
		}
	};

	private boolean sayingReplica() {
		return MyProfile.GetInfo().GetRole() == JniParticipantRole.PR_REMARK;
	}

    private boolean useEmbeddedAudioDev() {
        return PrilavelAudioManager.Instance().IsCurrentPlayerEmbedded();
    }

	private final ProximitySensor.OnSensorTriggeredListener mOnSensorTriggeredListener =
			                                                     aValue -> {

			                                                     final boolean prevState = mEnoughProximity.get();
			                                                     boolean alreadySetState = prevState == aValue;

			                                                     // While not yet near, if the current player is not
			                                                     // embedded or the user is saying a replica, the
			                                                     // reading is dropped without being stored and any
			                                                     // deferred unregister completes here.
			                                                     if (!prevState && (!useEmbeddedAudioDev() || sayingReplica())) {

				                                                     if (scheduleCancellationTask) {
					                                                     scheduleCancellationTask = false;
					                                                     unregisterProximitySensor();
				                                                     }

                                                                     return;
			                                                     }

			                                                     // Acts only on a change; removing the pending
			                                                     // runnable first means near, far, near within the
			                                                     // delay restarts the timer from the last near.
			                                                     if (!alreadySetState)/* Do Change */ {
				                                                     VCEngine.getHandler().removeCallbacks(offScreenRunnable);

				                                                     mEnoughProximity.set(aValue);

				                                                     if (aValue) {
                                                                         VCEngine.getHandler().postDelayed(offScreenRunnable, isAudioCall ? PROXIMITY_SENSOR_AUDIO_DELAY : PROXIMITY_SENSOR_VIDEO_DELAY);
				                                                     } else {
                                                                         disableProximity();
                                                                     }

				                                                     // A deferred stop completes only after a far reading
				                                                     // has already restored the screen through
				                                                     // disableProximity.
				                                                     if (scheduleCancellationTask && !aValue) {
					                                                     scheduleCancellationTask = false;
					                                                     unregisterProximitySensor();
				                                                     }
			                                                     }
		                                                     };

    /**
     * Always cancels a pending runnable. It reverses the audio, video, lock and jni state only
     * when the off-screen steps were applied, and the compareAndSet makes a second call do
     * nothing.
     */
    public void disableProximity() {
        VCEngine.getHandler().removeCallbacks(offScreenRunnable);

        if (m_offScreen.compareAndSet(true, false)) {
            hardwareSensorChanges(false);
            useScreenLock(false);
            VCEngine.getManagers().getAppLogic().getJniManager().SetProximity(false);
        }
    }


	private void hardwareSensorChanges(boolean faceEnough) {
		PrilavelAudioManager.Instance().SetFaceProximity(faceEnough);
		VideoDeviceManager.Instance().SetFaceProximity(faceEnough);
	}

	/**
	 * Starting clears both flags before registering, so values left from an earlier call cannot
	 * hide the first transition.
	 */
	public void listenProximity(boolean startListen) {

		if (startListen) {
			scheduleCancellationTask = false;
			mEnoughProximity.set(false);
			m_offScreen.set(false);
			mProximitySensor.registerListener(mOnSensorTriggeredListener);
		} else {
			if (mEnoughProximity.get() == false/*No proximity yet*/) {
				unregisterProximitySensor();
			} else { // Waiting state.
				// Unregistering now would leave the screen off with no far reading to restore it,
				// so the listener does it later.
				scheduleCancellationTask = true;
			}
		}
	}

	private void unregisterProximitySensor() {
		// Also releases the proximity screen-off lock when the listener is removed.
		mProximitySensor.unregisterListener();
		useScreenLock(false);
	}

	public boolean isProximityNear() {
		return mEnoughProximity.get();
	}

    private void useScreenLock(boolean acquire) {
        if (acquire) {
            PowerLock.getInstance().acquireProximityScreenOffLock();
        } else {
            PowerLock.getInstance().releaseProximityScreenOffLock();
        }
    }

    /**
     * Affects only later near readings; an already posted runnable keeps its original delay.
     */
    public void setIsAudioCall(boolean isAudioCall){
        this.isAudioCall = isAudioCall;
    }
}
