package com.vc.events;

import android.hardware.usb.UsbDevice;

/** A USB camera with a microphone was found. */
public class EventUVCFoundUSBMic {
    public final UsbDevice Device;

    public EventUVCFoundUSBMic(UsbDevice Device) {
        this.Device = Device;
    }
}
