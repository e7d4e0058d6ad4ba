package com.vc.jnilib.convention;

/** Remote commands from other participants (called from native code). */
public interface ICommandCallback {
    void OnCommandExpertMode(String from, boolean enable);

    void OnCommandRotate(String from, int angle);

    void OnCommandCameraFlash(String from, boolean visible);

    void OnCommandShowTarget(String from, int x, int y);
}
