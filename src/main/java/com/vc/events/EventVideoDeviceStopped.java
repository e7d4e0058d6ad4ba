/*
 * Reports that a camera stopped, with the cause of the change, like the start event but without a
 * success flag.
 */
package com.vc.events;

import com.vc.hwlib.video.VideoDevice;
import com.vc.jnilib.data.DeviceConfig.DeviceChangingCause;

/** A camera stopped. */
public class EventVideoDeviceStopped {
    public final VideoDevice device;
    public final DeviceChangingCause cause;

    public EventVideoDeviceStopped(VideoDevice device, DeviceChangingCause cause) {
        this.device = device;
        this.cause = cause;
    }
}
