package com.vc.events;

import com.vc.jnilib.data.DeviceConfig.DeviceChangingCause;

/**
 * A moderator changed the camera. The device named "none" turns the camera off; any other name
 * (empty for the current one) turns it on and switches to that device.
 */
public class EventCmdChangeCamera {
    public static final String DEVICE_NONE = "none";

    public final String id;
    public final DeviceChangingCause cause;
    public final boolean enable;

    public EventCmdChangeCamera(String id, DeviceChangingCause cause) {
        this.id = id;
        this.cause = cause;
        this.enable = !DEVICE_NONE.equals(id);
    }
}
