/*
 * Tells whether a USB device belongs to a given USB class, at device level or in any of its
 * interfaces. The two public checks pass the video and the audio class constants.
 */
package com.vc.utils;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;

/** Tells whether a USB device has a video (camera) or an audio (microphone) interface. */
public final class UsbDeviceHelper {

    private UsbDeviceHelper() {
    }

    public static boolean HasVideoInterface(UsbDevice device) {
        return hasInterfaceClass(device, UsbConstants.USB_CLASS_VIDEO);
    }

    public static boolean HasAudioInterface(UsbDevice device) {
        return hasInterfaceClass(device, UsbConstants.USB_CLASS_AUDIO);
    }

    private static boolean hasInterfaceClass(UsbDevice device, int usbClass) {
        if (device == null) {
            return false;
        }
        // A device that declares the class itself matches at once. Otherwise each interface is
        // scanned, so a webcam with a microphone interface also counts as audio.
        if (device.getDeviceClass() == usbClass) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == usbClass) {
                return true;
            }
        }
        return false;
    }
}
