package com.vc.screen_capture.interfaces;

import android.content.Intent;

/** A screen capture session bound to the capture service. */
public interface ICaptureSession {
    void bindService();

    void unbindService();

    void configure(int resultCode, Intent resultData);
}
