/*
 * Carries a camera on/off command. Unlike EventCmdChangeCamera, the mute state is passed in
 * directly rather than derived from the device id.
 */
package com.vc.events;

import com.vc.jnilib.data.DeviceConfig.DeviceChangingCause;

/** A moderator turned the camera on or off. */
public class EventCmdSetCameraState {
    public final String id;
    public final boolean mute;
    public final DeviceChangingCause cause;

    public EventCmdSetCameraState(String id, boolean mute, DeviceChangingCause cause) {
        this.id = id;
        this.mute = mute;
        this.cause = cause;
    }
}
