/*
 * A preference category used as a plain separator. Each bind paints its row with the settings
 * background color, forces it to full width and a fixed 4dp height, and then applies the theme
 * through the interface's default setTheme.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.vc.gui.logic.ThemeChangeListener;
import com.vc.utils.convertvalues.MeasurementsHelper;

public class CustomPrefDivider extends PreferenceCategory implements ThemeChangeListener {

    public CustomPrefDivider(Context context) {
        super(context);
    }

    public CustomPrefDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPrefDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setBackgroundColor(getSettingsBackgroundColor());

        // The new params replace the row's own, so the height is 4dp converted to pixels for the
        // current screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, MeasurementsHelper.dpToPx(4));
        holder.itemView.setLayoutParams(params);

        setTheme();
    }
}
