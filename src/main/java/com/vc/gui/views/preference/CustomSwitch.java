/*
 * Restyles a switch preference row each time it is bound: the title and summary get fixed text
 * sizes and may wrap across lines, the row gets a minimum height, and outside Android TV mode the
 * switch gets custom thumb and track drawables. Binding stores the three views in fields and then
 * calls setTheme, which colours them. setTheme therefore needs a bind first, because the fields
 * start out null. On TV only the thumb is tinted, through a checked/unchecked colour state list.
 * Elsewhere, colour filters are picked from the checked state at the moment setTheme runs.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.convertvalues.MeasurementsHelper;

public class CustomSwitch extends SwitchPreference implements ThemeChangeListener {


    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomSwitch(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSwitch(Context context) {
        super(context);
    }

    private TextView title;
    private TextView subtitle;
    private Switch preferenceSwitch;

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // STYLE
        title = (TextView) holder.findViewById(android.R.id.title);
        subtitle = (TextView) holder.findViewById(android.R.id.summary);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        subtitle.setSingleLine(false);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        // Only the right padding changes, to 10dp; the other three sides keep the values from the
        // inflated layout.
        title.setPadding(title.getPaddingLeft(), title.getPaddingTop(), MeasurementsHelper.dpToPx(10),
                title.getPaddingBottom());
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine(false);
        holder.itemView.setMinimumHeight(MeasurementsHelper.dpToPx(64));

        // The custom drawables are set before setTheme, so the colour filters it applies land on
        // these drawables and not on the defaults.
        preferenceSwitch = (Switch) holder.findViewById(android.R.id.switch_widget);
        if (!ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
            preferenceSwitch.setThumbResource(R.drawable.switcher_thumb);
            preferenceSwitch.setTrackResource(R.drawable.switcher_track);
        }
        setTheme();
    }

    @Override
    public void setTheme() {
        if (!ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
            title.setTextColor(getColorAttr(R.attr.primaryText));
            subtitle.setTextColor(getColorAttr(R.attr.secondaryText));
            // The checked state is read only once, so the colours show the state at bind or theme
            // time. Unchecked, the disabled icon colour is blended over the background. SRC_OUT
            // paints the colour where the track drawable is transparent, while SRC_IN on the thumb
            // paints it only over the thumb's opaque pixels.
            preferenceSwitch.getTrackDrawable().setColorFilter(new PorterDuffColorFilter(preferenceSwitch.isChecked() ? getPrimaryColor() : ColorUtils.compositeColors(getDisabledIconColor(), getBackgroundColor()), PorterDuff.Mode.SRC_OUT));
            preferenceSwitch.getThumbDrawable().setColorFilter(new PorterDuffColorFilter(preferenceSwitch.isChecked() ? getPrimaryColor() : ColorUtils.compositeColors(getDisabledIconColor(), getBackgroundColor()), PorterDuff.Mode.SRC_IN));
        } else {
            // The first matching state set wins, so the empty set after state_checked acts as the
            // unchecked fallback.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked}, // checked
                    new int[]{} // unchecked
            };

            // Checked, the thumb is primary_1; unchecked, it is the disabled icon colour
            // composited over primary_1.
            int[] thumb = new int[]{
                    getColorAttr(R.attr.primary_1),
                    ColorUtils.compositeColors(getDisabledIconColor(), getColorAttr(R.attr.primary_1))
            };

            preferenceSwitch.setThumbTintList(new ColorStateList(states, thumb));
        }
    }
}
