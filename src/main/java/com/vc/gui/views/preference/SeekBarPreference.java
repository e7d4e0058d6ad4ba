/*
 * Adds nothing to DialogPreference besides the constructor used for XML inflation.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

public class SeekBarPreference extends DialogPreference {

    public SeekBarPreference(Context context, AttributeSet attrs){
      super(context, attrs);
    }
}
