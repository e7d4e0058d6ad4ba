/*
 * Controls the microphone, the speaker and the choice of audio device through
 * PrilavelAudioManager, and keeps SDK-side defaults that can be set at any time. Actions that
 * change live audio, such as muting or switching devices, run only while the conference manager is
 * not idle and are dropped otherwise. isMicEnabled mirrors the last mute request made during a
 * call. isMicrophoneMuted reads that field during a call and the inverse of the default outside
 * one.
 */
package com.prilavel.sdk.data.devices;

import android.util.Log;

import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.domain.devices.IAudioDeviceController;
import com.prilavel.sdk.domain.models.AudioDeviceInfo;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;

public class AudioDeviceController extends IAudioDeviceController {

    private static final String TAG = "PrilaVelSDK";
    private boolean defaultMicEnabled = true;
    /**
     * Updated only by muteMicrophone during a call; it is public, so other classes can also write
     * it.
     */
    public boolean isMicEnabled = true;
    private boolean defaultSpeakerEnabled = true;
    private AudioDeviceInfo defaultPair;

    @Override
    public void requestAudioState() {
        if (PrilaVelSDK.isStarted()) {
            Log.d(TAG, "requestAudioState");
            PrilavelAudioManager.Instance().RequestAudioState();
        }
    }

    @Override
    public boolean isMicrophoneMuted() {
        // Outside a call the answer comes from the default: with the mic enabled by default this
        // returns false.
        boolean isMicEnabled = !defaultMicEnabled;
        if (isCallActive()) {
            isMicEnabled = !this.isMicEnabled;
        }
        Log.d(TAG, "isMicrophoneMuted: " + isMicEnabled);
        return isMicEnabled;
    }

    @Override
    public boolean isMicEnabledByDefault() {
        Log.d(TAG, "isMicEnabledByDefault: " + defaultMicEnabled);
        return defaultMicEnabled;
    }

    @Override
    public void setDefaultMicEnabled(boolean isEnabled) {
        Log.d(TAG, "setDefaultMicEnabled: " + isEnabled);
        defaultMicEnabled = isEnabled;
    }

    @Override
    public void muteMicrophone(boolean isEnabled) {
        if (isCallActive()) {
            Log.d(TAG, "muteMicrophone: " + isEnabled);
            // The parameter means "mute", so muteMicrophone(true) stores false here and
            // isMicrophoneMuted then returns true.
            isMicEnabled = !isEnabled;
            PrilavelAudioManager.Instance().MuteRecorder(isEnabled, DeviceConfig.DeviceChangingCause.USER);
        }
    }

    @Override
    public boolean isSpeakerEnabledByDefault() {
        Log.d(TAG, "isSpeakerEnabledByDefault: " + defaultSpeakerEnabled);
        return defaultSpeakerEnabled;
    }

    @Override
    public void setDefaultSpeakerEnabled(boolean isEnabled) {
        Log.d(TAG, "setDefaultSpeakerEnabled: " + isEnabled);
        defaultSpeakerEnabled = isEnabled;
    }

    @Override
    public void muteSpeaker(boolean isSpeakerEnabled) {
        if (isCallActive()) {
            Log.d(TAG, "muteSpeaker: " + isSpeakerEnabled);
            // No field records the speaker state; the value goes straight to MutePlayer.
            PrilavelAudioManager.Instance().MutePlayer(isSpeakerEnabled, DeviceConfig.DeviceChangingCause.USER);
        }
    }

    @Override
    public AudioDeviceInfo getDefaultAudioDevice() {
        Log.d(TAG, "getDefaultAudioDevice");
        return defaultPair;
    }

    @Override
    public void setDefaultAudioDevice(AudioDeviceInfo pairInfo) {
        Log.d(TAG, "setDefaultAudioDevice");
        // Choosing a default device also resets the speaker default to enabled.
        defaultSpeakerEnabled = true;
        defaultPair = pairInfo;
    }

    @Override
    public void changeAudioDevice(AudioDeviceInfo pairInfo) {
        if (isCallActive()) {
            Log.d(TAG, "changeAudioDevice");
            // The player is unmuted before the pair is switched, and pairInfo must be non-null
            // because its pair is read.
            PrilavelAudioManager.Instance().MutePlayer(false, DeviceConfig.DeviceChangingCause.USER);
            PrilavelAudioManager.Instance().SetAudioPair(pairInfo.getAudioDevicePair(), DeviceConfig.DeviceChangingCause.USER);
        }
    }

    private boolean isCallActive() {
        return !VCEngine.getManagers().getAppLogic().getConferenceManager().isIdle();
    }
}
