/*
 * Reports a camera start attempt: the device, whether it succeeded and the cause of the change, so
 * one event covers both outcomes.
 */
package com.vc.events;

import com.vc.hwlib.video.VideoDevice;
import com.vc.jnilib.data.DeviceConfig.DeviceChangingCause;

/** A camera started (or failed to). */
public class EventVideoDeviceStarted {
    public final VideoDevice device;
    public final boolean success;
    public final DeviceChangingCause cause;

    public EventVideoDeviceStarted(VideoDevice device, boolean success, DeviceChangingCause cause) {
        this.device = device;
        this.success = success;
        this.cause = cause;
    }
}
