/*
 * Tracks camera state and changes it through VideoDeviceManager, using a default that is only
 * stored and reported and a live value that changes only while the conference manager is not idle.
 * isCameraMuted reports the inverse of the default outside a call and the inverse of
 * isCameraEnabled during one.
 */
package com.prilavel.sdk.data.devices;

import android.util.Log;

import com.prilavel.sdk.domain.devices.IVideoDeviceController;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;

public class VideoDeviceController extends IVideoDeviceController {

    private static final String TAG = "PrilaVelSDK";
    /**
     * Static, so the default is shared by every VideoDeviceController instance, while
     * isCameraEnabled belongs to each instance.
     */
    private static boolean defaultCameraEnabled = true;
    public boolean isCameraEnabled = true;

    @Override
    public boolean isCameraMuted() {
        boolean isCameraEnabled = !defaultCameraEnabled;
        if (isCallActive()) {
            isCameraEnabled = !this.isCameraEnabled;
        }
        Log.d(TAG, "isCameraMuted: " + isCameraEnabled);
        return isCameraEnabled;
    }

    @Override
    public void muteCamera(boolean isEnabled) {
        if (isCallActive()) {
            Log.d(TAG, "muteCamera: " + isEnabled);
            isCameraEnabled =  !isEnabled;
            // Mute is inverted for the manager: muteCamera(true) disables video and stores false,
            // so isCameraMuted returns true.
            VideoDeviceManager.Instance().SetVideoEnabled(!isEnabled, DeviceConfig.DeviceChangingCause.USER);
        }
    }

    @Override
    public boolean isCameraEnabledByDefault() {
        Log.d(TAG, "isCameraEnabledByDefault: " + defaultCameraEnabled);
        return defaultCameraEnabled;
    }

    @Override
    public void setDefaultCameraEnabled(boolean isEnabled) {
        Log.d(TAG, "setDefaultCameraEnabled: " + isEnabled);
        defaultCameraEnabled = isEnabled;
    }

    private boolean isCallActive(){
        return !VCEngine.getManagers().getAppLogic().getConferenceManager().isIdle();
    }

}
