/*
 * Provides a multi-select list preference for media auto-download whose row also holds a switch
 * that turns the whole preference on or off. The on/off state lives in static flags on
 * SettingsHoneycomb.SettingsFragment, one for each key (mobile network, Wi-Fi, roaming). Binding
 * reads the flag for this key, and choosing values while off turns that flag on. A tap on the
 * switch recolours the row and posts a sticky EventMediaDownload with the new state, but does not
 * write the flag. The instance is its own change listener and passes every change on to the
 * listener given through setOnMediaPreferenceChangeListener, so that listener must be set before
 * any value changes.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.prilavel.media.R;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventMediaDownload;
import com.vc.gui.activities.SettingsHoneycomb;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.notification.util.Ext;
import com.vc.model.VCEngine;

import org.greenrobot.eventbus.EventBus;

public class MultiSelectSwitch extends MultiSelectListPreference implements ThemeChangeListener, Preference.OnPreferenceChangeListener {

    private TextView title, summary;

    private View switchEnable;

    /**
     * Mirrors the switch's checked state; setTheme reads it to choose the track colour.
     */
    boolean isEnable;

    /**
     * The outer listener that receives forwarded changes. It is separate from the listener the
     * base class holds, which is this object itself.
     */
    private OnPreferenceChangeListener onPreferenceChangeListener;

    private PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());

    public MultiSelectSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setWidgetLayoutResource(R.layout.multy_select_switch);
        // Registering itself means any later call to setOnPreferenceChangeListener would replace
        // this interception, so outside code uses setOnMediaPreferenceChangeListener instead.
        setOnPreferenceChangeListener(this);
    }

    public MultiSelectSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setOnPreferenceChangeListener(this);

    }


    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Choosing values while the preference is off turns it on: the row is recoloured, the
        // switch is checked, and this key's static flag is set, so the next bind keeps it on.
        // Unlike a tap on the switch, this path posts no EventMediaDownload.
        if (!isEnable) {
            setEnable();
            isEnable = true;
            ((SwitchCompat) switchEnable).setChecked(true);
            if (preference.getKey().equals(Ext.getString(R.string.pref_media_download_mobile_network))) {
                SettingsHoneycomb.SettingsFragment.isMobileDownloadEnable = true;
            } else
            if (preference.getKey().equals(Ext.getString(R.string.pref_media_download_wifi))) {
                SettingsHoneycomb.SettingsFragment.isWifiDownloadEnable = true;
            } else if (preference.getKey().equals(Ext.getString(R.string.pref_media_download_roaming))) {
                SettingsHoneycomb.SettingsFragment.isRoamingDownloadEnable = true;
            }
        }
        // Called every time, so the outer listener must already be set. Returning true lets the
        // new value be saved.
        onPreferenceChangeListener.onPreferenceChange(preference, newValue);
        return true;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        String key = getKey();

        View view = holder.itemView;
        switchEnable = holder.findViewById(R.id.item_switch);
        // Only the right padding is cleared, and the row is forced to full width with wrapped
        // height.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), 0, view.getPaddingBottom());
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title = (TextView) holder.itemView.findViewById(android.R.id.title);
        summary = (TextView) holder.itemView.findViewById(android.R.id.summary);
        title.setTextSize(16);
        summary.setTextSize(14);
        switchEnable.setClickable(true);
        // setEnable or setDisable below then overrides the switch colours, so the final colours
        // follow the flag just read for this key.
        setTheme();
        if (key.equals(Ext.getString(R.string.pref_media_download_mobile_network))) {
            isEnable = SettingsHoneycomb.SettingsFragment.isMobileDownloadEnable;
        } else if (key.equals(Ext.getString(R.string.pref_media_download_wifi))) {
            isEnable = SettingsHoneycomb.SettingsFragment.isWifiDownloadEnable;
        } else {
            isEnable = SettingsHoneycomb.SettingsFragment.isRoamingDownloadEnable;
        }
        ((SwitchCompat) switchEnable).setChecked(isEnable);

        if (this.isEnable) {
            holder.itemView.setClickable(true);
            setEnable();
        } else {
            setDisable();
        }

        // By the time the click arrives the switch has already toggled itself, so isChecked gives
        // the new state. The sticky event, not this listener, carries the state onward.
        switchEnable.setOnClickListener(v1 -> {
            this.isEnable = ((SwitchCompat) switchEnable).isChecked();
            if (isEnable) {
                setEnable();
            } else {
                setDisable();
            }
            holder.itemView.setClickable(true);
            EventBus.getDefault().postSticky(new EventMediaDownload(this, isEnable));

        });

    }

    /**
     * Sets the disabled summary text and greys the switch: the track gets the disabled icon colour
     * and the thumb gets that colour over the background. The title and summary text colours stay
     * as they were.
     */
    private void setDisable() {
        summary.setText(getContext().getResources().getString(R.string.auto_download_disabled_str));
        ((SwitchCompat) switchEnable).getTrackDrawable().
                setColorFilter(new PorterDuffColorFilter(getColorAttr(R.attr.disabledIcon), PorterDuff.Mode.SRC_OUT));
        ((SwitchCompat) switchEnable).getThumbDrawable().
                setColorFilter(new PorterDuffColorFilter(ColorUtils.compositeColors(getColorAttr(R.attr.disabledIcon), getBackgroundColor()), PorterDuff.Mode.SRC_IN));
    }

    /**
     * Restores the text colours and paints track and thumb in the primary colour. It leaves the
     * summary text as the base class bound it.
     */
    private void setEnable() {
        title.setTextColor(getPrimaryTextColor());
        summary.setTextColor(getSecondaryTextColor());
        ((SwitchCompat) switchEnable).getTrackDrawable().
                setColorFilter(new PorterDuffColorFilter(getPrimaryColor(), PorterDuff.Mode.SRC_OUT));
        ((SwitchCompat) switchEnable).getThumbDrawable().
                setColorFilter(new PorterDuffColorFilter(getPrimaryColor(), PorterDuff.Mode.SRC_IN));


    }

    @Override
    public void setTheme() {
        // Runs the interface's default first, then sets the text colours and only the track; the
        // thumb keeps its earlier filter.
        ThemeChangeListener.super.setTheme();
        title.setTextColor(getPrimaryTextColor());
        summary.setTextColor(getSecondaryTextColor());
        ((SwitchCompat) switchEnable).getTrackDrawable()
                .setColorFilter(new PorterDuffColorFilter(isEnable ? getPrimaryColor() : getDisabledIconColor(), PorterDuff.Mode.SRC_OUT));
    }

    public void setOnMediaPreferenceChangeListener(OnPreferenceChangeListener onPreferenceChangeListener) {
        this.onPreferenceChangeListener = onPreferenceChangeListener;
    }
}
