package com.vc.events;

import com.vc.jnilib.data.DeviceConfig.DeviceChangingCause;

/** A moderator changed the camera. */
public class EventCmdChangeCamera {
    public final String id;
    public final DeviceChangingCause cause;

    public EventCmdChangeCamera(String id, DeviceChangingCause cause) {
        this.id = id;
        this.cause = cause;
    }
}
