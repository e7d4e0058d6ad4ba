/*
 * A preference category header with a 16sp title, custom padding and a theme-dependent title
 * color. Binding resets the row's layout and padding, then calls setTheme. setTheme colors the
 * title found during that bind with an accent on Android TV and with the theme's primary_1
 * attribute elsewhere.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.convertvalues.MeasurementsHelper;

public class CustomPreferenceCategory extends PreferenceCategory implements ThemeChangeListener {

    private TextView titleTV;

    public CustomPreferenceCategory(Context context) {
        super(context);
    }

    public CustomPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        titleTV = (TextView) holder.itemView.findViewById(android.R.id.title);
        // setTextSize with one argument uses scaled pixels, so 16 follows the user's font size
        // setting.
        titleTV.setTextSize(16);
        holder.itemView.setPadding(0,0,0,0);
        // The row padding was just zeroed, so the right padding here is 0. The title gets 16dp at
        // the start and 8dp above and below.
        titleTV.setPadding(MeasurementsHelper.dpToPx(16), MeasurementsHelper.dpToPx(8), holder.itemView.getPaddingRight(), MeasurementsHelper.dpToPx(8));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(layoutParams);

        setTheme();
    }

    @Override
    public void setTheme() {
        if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
            titleTV.setTextColor(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.accent_orange_color));
        } else {
            titleTV.setTextColor(getColorAttr(R.attr.primary_1));
        }
    }
}
