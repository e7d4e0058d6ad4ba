package com.vc.interfaces;

/** Vibrates the device for rings and remote commands. */
public interface IVibrationManager extends IManagers {
    enum VibrationType { RING, EXPERT_MODE_ON, EXPERT_MODE_OFF, CENTRATE_MODE }

    void vibrate(VibrationType vibrationType);

    void stopVibrate();
}
