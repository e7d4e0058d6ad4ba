package com.vc.events;

import com.vc.hwlib.video.VideoDeviceUSB;

/** Access to a USB device was granted or denied. */
public class EventUSBDeviceAllowed {
    public final boolean Result;
    public final boolean DriverInstalled;
    public final VideoDeviceUSB Device;

    public EventUSBDeviceAllowed(boolean Result, boolean DriverInstalled, VideoDeviceUSB Device) {
        this.Result = Result;
        this.DriverInstalled = DriverInstalled;
        this.Device = Device;
    }
}
