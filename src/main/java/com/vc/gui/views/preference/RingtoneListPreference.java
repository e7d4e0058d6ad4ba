package com.vc.gui.views.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

/**
 * A list of ring or notification sounds; the settings screen opens RingtoneListPreferenceDialog
 * for it, which plays each sound as it is picked.
 */
public class RingtoneListPreference extends ListPreference {

    public RingtoneListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RingtoneListPreference(Context context) {
        super(context);
    }
}
