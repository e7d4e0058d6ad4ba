/*
 * Wraps one audio device pair for display. The name is the pair's text form, and both icons come
 * from the type of its output device. Equality and hashing defer to the pair, so two wrappers
 * around equal pairs count as one entry in sets, maps and list lookups.
 */
package com.prilavel.sdk.domain.models;

import com.vc.hwlib.audio.AudioDevicePair;

import java.util.Objects;

public class AudioDeviceInfo {
    private AudioDevicePair pair;

    public AudioDeviceInfo(AudioDevicePair pair) {
        this.pair = pair;
    }

    public String getDeviceName() {
        return pair.toString();
    }

    public int getIconResource() {
        return pair.GetOutputDevice().getTypeOut().getIcon();
    }

    public int getIconResourceMute() {
        return pair.GetOutputDevice().getTypeOut().getIconMute();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof AudioDeviceInfo){
            AudioDeviceInfo that = (AudioDeviceInfo) o;
            return Objects.equals(pair, that.pair);
        }
        else return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pair);
    }

    public AudioDevicePair getAudioDevicePair() {
        return pair;
    }
}
