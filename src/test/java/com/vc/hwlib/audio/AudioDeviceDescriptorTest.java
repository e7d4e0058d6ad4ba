package com.vc.hwlib.audio;

import static org.junit.Assert.assertNotEquals;

import com.vc.data.enums.AudioInDeviceType;
import com.vc.data.enums.AudioOutDeviceType;

import org.junit.Test;

/** Each audio device has its own id, taken from its name and types. */
public class AudioDeviceDescriptorTest {

    private static String uuid(String name) {
        final AudioDeviceDescriptor mic = new AudioDeviceDescriptor(AudioInDeviceType.TYPE_USB_DEVICE, AudioOutDeviceType.NONEXISTENT);
        mic.getParams().description = name;
        return mic.getUUID().toString();
    }

    @Test
    public void twoMicsOfOneTypeGetTheirOwnIds() {
        assertNotEquals(uuid("USB Mic A"), uuid("USB Mic B"));
    }
}
