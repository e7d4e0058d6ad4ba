/*
 * Describes a requested call mode change. The first two constructors derive EnableCamera from the
 * call type, while the third takes that flag explicitly and can also set LeaveCameraAsIs.
 */
package com.vc.events;

import com.vc.data.enums.CallTypePolicy;
import com.vc.jnilib.data.DeviceConfig;

public class EventSetCallMode
{
    /**
     * Stays false unless the five-argument constructor sets it.
     */
    public boolean LeaveCameraAsIs = false;
    public DeviceConfig.DeviceChangingCause Cause;
    public CallTypePolicy CallType;
    public boolean EnableCamera;
    public boolean ProximityChanged = false;

    public EventSetCallMode(CallTypePolicy callType, DeviceConfig.DeviceChangingCause Cause)
    {
        CallType = callType;
        this.Cause = Cause;
        // The camera is enabled for every call type except AUDIO; e.g. AUDIO gives false and any
        // other value gives true.
        EnableCamera = (CallType != CallTypePolicy.AUDIO);
    }

    public EventSetCallMode(boolean proximityChanged, CallTypePolicy callType, DeviceConfig.DeviceChangingCause Cause)
    {
        CallType = callType;
        this.Cause = Cause;
        EnableCamera = (CallType != CallTypePolicy.AUDIO);
        ProximityChanged = proximityChanged;
    }

    public EventSetCallMode(boolean leaveCameraAsIs, boolean enableCamera, boolean proximityChanged, CallTypePolicy callType, DeviceConfig.DeviceChangingCause Cause)
    {
        CallType = callType;
        this.Cause = Cause;
        LeaveCameraAsIs = leaveCameraAsIs;
        EnableCamera = enableCamera;
        ProximityChanged = proximityChanged;
    }
}
