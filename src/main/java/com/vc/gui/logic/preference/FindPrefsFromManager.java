/*
 * Looks preferences up through a PreferenceManager, giving the CompatFindPrefs lookup for code
 * that holds a manager rather than a screen.
 */
package com.vc.gui.logic.preference;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

public class FindPrefsFromManager extends CompatFindPrefs {
    private final PreferenceManager mPreferenceSource;

    public FindPrefsFromManager(PreferenceManager source) {
        this.mPreferenceSource = source;
    }

    @Override
    public Preference findPreference(CharSequence key) {
        return mPreferenceSource.findPreference(key);
    }
}
