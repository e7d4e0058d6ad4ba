/*
 * Previews ringtones in a list-preference dialog as the user taps entries, and saves the choice
 * only on OK. Entry positions map to sounds: positions 0 and 1 play nothing, and a position n of 2
 * or more plays the sound whose alias is under the key at index n-2 in the map's iteration order.
 * The map's order must therefore match the entries' order. The playing ringtone sits in a static
 * field so that stopPlaying can silence it from anywhere, and dismissing the dialog stops it.
 */
package com.vc.gui.views.preference;

import android.content.DialogInterface;
import android.media.Ringtone;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreferenceDialogFragmentCompat;

import com.vc.hwlib.audio.ringtone.util.RingtoneMapper;

import java.util.Map;

public class RingtoneListPreferenceDialog extends ListPreferenceDialogFragmentCompat {

    private String key;
    private RingtoneListPreference preference;
    private static Ringtone mDefinedRingtoneSound;
    private Map<String, String> ringtoneMap;
    /**
     * Holds the chosen entry index as a decimal string; "0" is used when the preference has no
     * value.
     */
    private String selected = "0";

    public static RingtoneListPreferenceDialog getInstance(String key, RingtoneListPreference preference, Map<String, String> ringtoneMap) {
        RingtoneListPreferenceDialog fragment = new RingtoneListPreferenceDialog();
        fragment.key = key;
        fragment.preference = preference;
        fragment.ringtoneMap = ringtoneMap;
        Bundle b = new Bundle(1);
        b.putString(ARG_KEY, preference.getKey());
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // A fragment recreated by the framework loses the fields set in getInstance, so the
        // preference is found again through ARG_KEY. ringtoneMap is not recovered this way, and
        // previews stay silent until setRingtoneMap is called.
        if (preference == null) preference = (RingtoneListPreference) getPreference();
        selected = preference.getValue();
        if (selected == null) selected = "0";

        builder.setPositiveButton("OK", (dialog, which) -> {
            preference.setValue(selected);
            // The listener is called after the value is already stored, and its return value is
            // ignored.
            preference.callChangeListener(preference.getValue());
        });
        // The stored value must be a decimal index, because Integer.valueOf throws on anything
        // else.
        builder.setSingleChoiceItems(preference.getEntries(), Integer.valueOf(selected), (dialog, which) -> {
            selected = String.valueOf(which);
            play(Integer.parseInt(selected));
        });
    }

    public static void stopPlaying() {
        if (mDefinedRingtoneSound != null && mDefinedRingtoneSound.isPlaying()) {
            mDefinedRingtoneSound.stop();
        }
    }

    private void play(int selected) {
        stopPlaying();
        if (selected != 0) {
            if (selected != 1) {
                Ringtone ringtone;
                if (ringtoneMap != null && !ringtoneMap.isEmpty()) {
                    // For example, selected 3 takes the key at index 1, and that key's alias is
                    // mapped to a Ringtone. This needs selected-2 to be below the map's size.
                    String ringtoneName = (String) ringtoneMap.keySet().toArray()[selected - 2];
                    String ringtoneAlias = ringtoneMap.get(ringtoneName);
                    if (ringtoneAlias == null) {
                        return;
                    }
                    ringtone = RingtoneMapper.map(ringtoneAlias);
                    mDefinedRingtoneSound = ringtone;
                    mDefinedRingtoneSound.play();
                }
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        stopPlaying();
    }

    public void setRingtoneMap(Map<String, String> ringtoneMap) {
        this.ringtoneMap = ringtoneMap;
    }
}
