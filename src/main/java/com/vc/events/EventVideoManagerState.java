/*
 * Takes a full snapshot of the video manager in one event: camera count, permission, enable and
 * session flags, capture flags, screen-sharing mode and the current device with its id. All nine
 * values are fixed by the constructor, so a listener reads one consistent state.
 */
package com.vc.events;

import com.vc.hwlib.video.VideoDevice;

/** State of the video manager. */
public class EventVideoManagerState {
    public final int CameraCount;
    public final boolean CameraPermissionGranted;
    public final boolean VideoEnabled;
    public final boolean SessionStarted;
    public final boolean CaptureStarted;
    public final boolean CurrentDeviceCapturing;
    public final boolean ScreenSharingMode;
    public final VideoDevice CurrentDevice;
    /**
     * Stored apart from CurrentDevice; nothing here checks that the two refer to the same camera.
     */
    public final int CurrentDeviceId;

    public EventVideoManagerState(int CameraCount, boolean CameraPermissionGranted, boolean VideoEnabled, boolean SessionStarted, boolean CaptureStarted, boolean CurrentDeviceCapturing, boolean ScreenSharingMode, VideoDevice CurrentDevice, int CurrentDeviceId) {
        this.CameraCount = CameraCount;
        this.CameraPermissionGranted = CameraPermissionGranted;
        this.VideoEnabled = VideoEnabled;
        this.SessionStarted = SessionStarted;
        this.CaptureStarted = CaptureStarted;
        this.CurrentDeviceCapturing = CurrentDeviceCapturing;
        this.ScreenSharingMode = ScreenSharingMode;
        this.CurrentDevice = CurrentDevice;
        this.CurrentDeviceId = CurrentDeviceId;
    }
}
