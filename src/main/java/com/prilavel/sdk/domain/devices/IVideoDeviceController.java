/*
 * Base type for camera control whose setters do nothing and whose queries report false until a
 * subclass overrides them.
 */
package com.prilavel.sdk.domain.devices;

public class IVideoDeviceController {

    protected IVideoDeviceController(){}

    public boolean isCameraEnabledByDefault() {
        return false;
    }

    public void setDefaultCameraEnabled(boolean enabled) {
    }

    public void muteCamera(boolean disable) {
    }

    public boolean isCameraMuted() {
        return false;
    }
}
