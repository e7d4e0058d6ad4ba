package com.vc.hwlib.audio.ringtone.interfaces;

import androidx.lifecycle.LiveData;

import java.util.Map;

/** The device's ringtones and notification sounds, by title and URI. */
public interface IRingtoneProvider {
    LiveData<Map<String, String>> provideDefaultMelodies();

    LiveData<Map<String, String>> provideDefaultNotificationSounds();
}
