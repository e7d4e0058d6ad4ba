/*
 * A checkbox preference whose box is tinted from theme attributes: one color when checked and
 * another in any other state. setTheme applies the tint on every bind and needs the checkbox found
 * during that bind.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.core.widget.CompoundButtonCompat;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceViewHolder;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;

public class CustomCheckBox extends CheckBoxPreference implements ThemeChangeListener {

    private CheckBox preferenceCheckBox;

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    public CustomCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomCheckBox(Context context)
    {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        preferenceCheckBox = (CheckBox) holder.findViewById(android.R.id.checkbox);
        setTheme();
    }

    @Override
    public void setTheme() {
        // Order matters. A ColorStateList uses the first state set that matches, and the empty set
        // matches everything, so the empty set must come last or checked boxes would get the other
        // color.
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // checked
                new int[]{}  // any other state
        };

        final int[] colors = new int[]{
                //checked
                getColorAttr(R.attr.primary_1),
                //other
                getColorAttr(R.attr.icon_color),
        };
        final ColorStateList colorStates = new ColorStateList(states, colors);
        // The compat helper applies the tint list across API levels.
        CompoundButtonCompat.setButtonTintList(preferenceCheckBox, colorStates);
    }
}
