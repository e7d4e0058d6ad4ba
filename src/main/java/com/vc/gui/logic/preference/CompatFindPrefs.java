package com.vc.gui.logic.preference;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

/**
 * Lets callers find preferences the same way whether they hold a PreferenceScreen or a
 * PreferenceManager. Each getInstance call returns a new wrapper.
 */
public abstract class CompatFindPrefs {
    /**
     * Find preference by key.
     * @param key the key of preference
     * @return the preference with specified key
     * */
    public abstract Preference findPreference(CharSequence key);
    /**
     * @param source the PreferenceScreen to search in
     */
    public static CompatFindPrefs getInstance(PreferenceScreen source) {
        return new FindPrefsFromScreen(source);
    }
    /**
     * @param source the PreferenceManager to search in
     */
    public static CompatFindPrefs getInstance(PreferenceManager source) {
        return new FindPrefsFromManager(source);
    }
}
