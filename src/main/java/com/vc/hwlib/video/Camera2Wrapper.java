/*
 * Thin layer over the camera2 CameraManager. StartHandlerThread must run first with a non-null
 * context, because it starts VideoDeviceAPI2's handler thread and obtains the manager that
 * GetCameraFacing and GetCameraIds query.
 */
package com.vc.hwlib.video;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import com.vc.utils.log.AppLogger;

public class Camera2Wrapper
{
    private CameraManager m_CameraManager;
    private static final String LOG_TAG = "Camera2Wrapper";

    public Camera2Wrapper()
    {
    }

    public void StartHandlerThread(Context context)
    {
        // A null context leaves the thread unstarted and the manager unset, so GetCameraIds then
        // returns null.
        if (context == null)
        {
            return;
        }

        VideoDeviceAPI2.StartHandlerThread();
        m_CameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    public void StopHandlerThread()
    {
        VideoDeviceAPI2.StopHandlerThread();
    }

    public VideoDeviceType GetCameraFacing(String cameraId)
    {
        // Returned unchanged when the lookup throws.
        VideoDeviceType type = VideoDeviceType.EXTERNAL;
        try
        {
            CameraCharacteristics characteristics = m_CameraManager.getCameraCharacteristics(cameraId);
            type = VideoDeviceAPI2.Facing2Type(characteristics.get(CameraCharacteristics.LENS_FACING));
        }
        catch (CameraAccessException e)
        {
            AppLogger.e(LOG_TAG, "GetCameraFacing access error: " + e.getMessage());
        }
        catch (IllegalArgumentException e) {
            AppLogger.e(LOG_TAG,"GetCameraFacing illegal argument error: " + e.getMessage());
        }
        return type;
    }

    public CameraManager GetCameraManager() {
        return m_CameraManager;
    }

    public String[] GetCameraIds()
    {
        if (m_CameraManager != null)
        {
            try
            {
                return m_CameraManager.getCameraIdList();
            }
            catch (CameraAccessException e)
            {
                AppLogger.e(LOG_TAG, "GetCameraIds error: " + e.getMessage());
                e.printStackTrace();
            }
        }
        // Null both before StartHandlerThread has set the manager and after an access error.
        return null;
    }
}
