/*
 * Fills an audio-device list preference from a list of device pairs and keeps it in step with the
 * audio manager. Each entry's stored value is the pair's index in the list, and its label is the
 * pair's text. A change listener maps the chosen index back to a pair and switches the audio
 * manager to it. updateAudioDevicePrefState refreshes the shown value and summary when the active
 * pair changes elsewhere.
 */
package com.vc.gui.logic.preference;

import androidx.annotation.NonNull;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceGroup;

import com.vc.hwlib.DeviceInfo;
import com.vc.hwlib.audio.AudioDevicePair;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;

import java.util.List;

public class AudioDevicePrefListPresenter {

    public static void setAudioPairsPreferenceList(ListPreference pref,
                                                   List<AudioDevicePair> devicePairs) {
        AudioDevicePair currentAudioPair = getAudioManager().GetCurrentAudioPair();
        // With no pairs the preference is removed from its parent instead of showing an empty
        // list; a preference without a parent is left in place.
        if (devicePairs.size() == 0) {
            PreferenceGroup parent = pref.getParent();
            if (parent != null) {
                parent.removePreference(pref);
            }
            return;
        }

        pref.setSelectable(true);

        CharSequence[] entryValues  = new CharSequence[devicePairs.size()];
        CharSequence[] entries      = new CharSequence[devicePairs.size()];

        for (int i=0; i<devicePairs.size(); ++i) {
            AudioDevicePair pair = devicePairs.get(i);
            // Values are positions, so pairs A, B, C get "0", "1", "2" and the listener can parse
            // a value straight back to an index.
            entryValues[i] = String.valueOf(i);
            entries[i] = pair.toString();
        }
        pref.setEntryValues(entryValues);
        pref.setEntries(entries);

        int activeAudioPairIdx = devicePairs.indexOf(currentAudioPair);
        // If the current pair is not in the list, the first entry is only displayed as selected;
        // the audio manager is not changed.
        if (-1 == activeAudioPairIdx) {
            activeAudioPairIdx = 0;
        }
        String selected = entryValues[activeAudioPairIdx].toString();

        pref.setSummary(entries[activeAudioPairIdx]);
        pref.setValue(selected);


        pref.setOnPreferenceChangeListener((preference, newValue) -> {
            if (newValue instanceof String) {
                // Picking the entry already selected does nothing, so the device is not reset and
                // no echo test runs.
                if (!pref.getValue().equals(newValue.toString())) {
                    // The index is resolved against the list captured when the preference was set
                    // up, not a freshly fetched one.
                    AudioDevicePair pair = devicePairs.get(Integer.parseInt((String) newValue));
                    getAudioManager().SetAudioPair(pair, DeviceConfig.DeviceChangingCause.USER);
                    if (DeviceInfo.isMinrray() || (DeviceInfo.isWeDoHDX2() && VCEngine.getManagers().getAppLogic().getConferenceManager().isIdle())) {
                        getAudioManager().RunEchoTest();
                    }
                }
            }
            // Returning true lets the preference save the new value even when nothing was
            // switched.
            return true;
        });

    }

    public static void updateAudioDevicePrefState(@NonNull ListPreference pref, @NonNull AudioDevicePair pair) {
        List<AudioDevicePair> audioDevicePairs = PrilavelAudioManager.Instance().GetAudioDevicePairs();
        int index = audioDevicePairs.indexOf(pair);
        // A pair missing from the manager's current list leaves the stored value unchanged, yet
        // its summary is still shown.
        if (-1 != index) {
            pref.setValue(String.valueOf(index));
        }

        pref.setSummary(pair.toString());
    }

    private static PrilavelAudioManager getAudioManager() {
        return PrilavelAudioManager.Instance();
    }
}
