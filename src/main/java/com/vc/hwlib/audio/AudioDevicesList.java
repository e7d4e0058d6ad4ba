/*
 * Wraps a device list held by native code behind the ObjectLock handle given to the constructor.
 * Each public method forwards to a native method with that handle, so the Java object stores no
 * devices itself. Lookups by direction come back from native code, and the typed input and output
 * queries filter those results in Java.
 */
package com.vc.hwlib.audio;

import android.media.AudioDeviceInfo;

import com.vc.data.enums.AudioInDeviceType;
import com.vc.data.enums.AudioOutDeviceType;
import com.vc.data.enums.Oboe;
import com.vc.jnilib.ObjectLock;

import java.util.ArrayList;
import java.util.List;

public class AudioDevicesList {
    /**
     * Native handle passed as the first argument of every native call.
     */
    private ObjectLock mJniInstance;

    public AudioDevicesList(ObjectLock nativeInstance) {
        mJniInstance = nativeInstance;
    }

    public boolean addDevice(AudioDeviceDescriptor device) {
        // result will be true, if device was added to the list and false - otherwise.
        return AddDevice(mJniInstance, device);
    }

    public void addDevices(List<AudioDeviceDescriptor> result) {
        AddDevices(mJniInstance, result);
    }

    public void removeDevices(List<AudioDeviceDescriptor> removeDevices) {
        RemoveDevices(mJniInstance, removeDevices);
    }

    public void removeAllDevices() {
        RemoveAllDevices(mJniInstance);
    }

    /**
     * Collects the system ids of the currently available devices for the native side; an empty
     * array returns early without a native call, so no device is removed in that case.
     */
    public void removeUnavailableDevices(AudioDeviceInfo[] avaibleDevices) {
        if (avaibleDevices.length == 0) return;
        int[] res = new int[avaibleDevices.length];
        for (int i=0; i<avaibleDevices.length; i++) {
            res[i] = avaibleDevices[i].getId();
        }
        RemoveUnavailableDevices(mJniInstance, res);
    }

    /**
     * Fetches all input devices, then keeps those whose input type matches; returns an empty list
     * when none match.
     */
    public List<AudioDeviceDescriptor> getInputDevice(AudioInDeviceType type) {
        List<AudioDeviceDescriptor> x = getDevicesByDirection(Oboe.Direction.Input);
        List<AudioDeviceDescriptor> res = new ArrayList<>();
        for (AudioDeviceDescriptor i : x) {
            if (i.getTypeIn() == type) {
                res.add(i);
            }
        }
        return res;
    }

    /**
     * Applies the same filter to output devices by output type.
     */
    public List<AudioDeviceDescriptor> getOutputDevice(AudioOutDeviceType type) {
        List<AudioDeviceDescriptor> x = getDevicesByDirection(Oboe.Direction.Output);
        List<AudioDeviceDescriptor> res = new ArrayList<>();
        for (AudioDeviceDescriptor i : x) {
            if (i.getTypeOut() == type) {
                res.add(i);
            }
        }
        return res;
    }

    public List<AudioDeviceDescriptor> getDevicesByDirection(Oboe.Direction direction) {
        // The direction is passed by ordinal, so the native side depends on the declaration order
        // of Oboe.Direction.
        return GetDevicesByDirection(mJniInstance, direction.ordinal());
    }

    public AudioDeviceDescriptor getDeviceBySysId(int deviceId) {
        return GetDeviceBySysId(mJniInstance, deviceId);
    }

    private native boolean AddDevice(ObjectLock jniInstance, AudioDeviceDescriptor device);
    private native void AddDevices(ObjectLock jniInstance, List<AudioDeviceDescriptor> result);
    private native void RemoveDevices(ObjectLock jniInstance, List<AudioDeviceDescriptor> removeDevices);
    private native void RemoveAllDevices(ObjectLock jniInstance);
    private native void RemoveUnavailableDevices(ObjectLock jniInstance, int[] avaibleDevices);
    private native List<AudioDeviceDescriptor> GetDevicesByDirection(ObjectLock jniInstance, int direction);
    private native AudioDeviceDescriptor GetDeviceBySysId(ObjectLock jniInstance, int deviceId);
}
