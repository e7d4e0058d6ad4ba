package com.vc.gui.logic.preference;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

/**
 * Delegates every lookup to the given PreferenceScreen and returns its result unchanged.
 */
public class FindPrefsFromScreen extends CompatFindPrefs {
    private final PreferenceScreen mPreferenceSource;

    public FindPrefsFromScreen(PreferenceScreen source) {
        this.mPreferenceSource = source;
    }

    @Override
    public Preference findPreference(CharSequence key) {
        return mPreferenceSource.findPreference(key);
    }
}
