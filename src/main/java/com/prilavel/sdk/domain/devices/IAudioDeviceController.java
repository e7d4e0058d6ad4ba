/*
 * Base type for microphone, speaker and audio device control; the constructor is protected and
 * every method is a no-op or reports false until overridden.
 */
package com.prilavel.sdk.domain.devices;

import com.prilavel.sdk.domain.models.AudioDeviceInfo;

public class IAudioDeviceController {

    protected IAudioDeviceController(){}

    public void changeAudioDevice(AudioDeviceInfo deviceInfo) {
    }

    public void setDefaultMicEnabled(boolean enabled) {
    }

    public void setDefaultSpeakerEnabled(boolean enabled) {
    }

    public boolean isMicEnabledByDefault() {
        return false;
    }

    public boolean isSpeakerEnabledByDefault() {
        return false;
    }

    public void requestAudioState() {
    }

    public void muteMicrophone(boolean disable) {
    }

    public void muteSpeaker(boolean disable) {
    }

    public boolean isMicrophoneMuted() {
        return false;
    }

    public void setDefaultAudioDevice(AudioDeviceInfo deviceInfo) {
    }

    public AudioDeviceInfo getDefaultAudioDevice() {
        // Returns null by default, so callers need to handle having no default device.
        return null;
    }
}
