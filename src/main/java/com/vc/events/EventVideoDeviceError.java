/*
 * Pairs the failing camera with an int error code; the class gives the code no meaning.
 */
package com.vc.events;

import com.vc.hwlib.video.VideoDevice;

/** A camera failed. */
public class EventVideoDeviceError {
    public final VideoDevice device;
    public final int error;

    public EventVideoDeviceError(VideoDevice device, int error) {
        this.device = device;
        this.error = error;
    }
}
