package com.vc.events;

import android.hardware.usb.UsbDevice;

/** Access to a USB device was granted or denied. */
public class EventUSBDeviceAllowed {
    public final boolean Result;
    public final boolean DriverInstalled;
    public final UsbDevice Device;

    public EventUSBDeviceAllowed(boolean Result, boolean DriverInstalled, UsbDevice Device) {
        this.Result = Result;
        this.DriverInstalled = DriverInstalled;
        this.Device = Device;
    }
}
