/*
 * Renders a category header with its title in capitals and coloured from a fixed colour resource
 * picked by Android TV mode: an orange accent on TV, the normal theme blue elsewhere. The colour
 * is applied on every bind, so it replaces the colour from the inflated layout and does not follow
 * theme attributes.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceViewHolder;

import com.prilavel.media.R;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

public class MyPreferenceCategory extends PreferenceCategory {

    public MyPreferenceCategory(Context context) {
        super(context);
    }

    public MyPreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPreferenceCategory(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView tv = (TextView)holder.itemView.findViewById(android.R.id.title);
        tv.setAllCaps(true);
        if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
            tv.setTextColor(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.accent_orange_color));
        } else {
            tv.setTextColor(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.theme_blue_normal));
        }

    }
}
