/*
 * VideoDeviceAPI2 for an HDMI input camera, with a fixed display name and the HDMI device type.
 */
package com.vc.hwlib.video;

import android.hardware.camera2.CameraManager;

public class HDMIinAPI2 extends VideoDeviceAPI2
{
    private static final String LOG_TAG = "HDMIinAPI2";
    HDMIinAPI2(CameraManager manager, String cameraId)
    {
        super(manager, cameraId);
        m_ReserveName = "HDMI IN";
        m_DeviceType = VideoDeviceType.HDMI;
    }
}
