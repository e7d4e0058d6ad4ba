package com.vc.hwlib.audio.ringtone.interfaces;

/** Vibration patterns for rings and notifications. */
public interface IRingtoneVibration {
    boolean hasVibration();

    void stopVibrate();

    void defaultVibration();

    void shortVibration();

    void longVibration();

    void vibrateOnlyInTheSilentMode();
}
