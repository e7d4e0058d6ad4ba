/*
 * Shows a contact status icon on top of a background drawable that is set at construction. Each
 * setStatus overload maps the combined status to an icon through the app's ContactResources. It
 * adds padding outside Android TV mode, tints the background, then shows the view with the icon.
 * The overloads differ in where the padding comes from and in whether the tint comes from the
 * theme attribute or from the caller.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;

import com.prilavel.media.R;
import com.vc.data.contacts.FullStatus;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.interfaces.ContactResources;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

public class StatusView extends AppCompatImageView implements ThemeChangeListener {

    /**
     * In dp, converted to pixels on each call.
     */
    public static final int STATUS_PADDING = 2;

    public StatusView(Context context) {
        super(context);
        init();
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init(){
        // Every setStatus overload mutates and tints this background, so they rely on it having
        // been set here.
        setBackgroundResource(R.drawable.background_iv_status);
    }

    public void setStatus(FullStatus.CombinedStatus combinedStatus, boolean status){
        ContactResources contactResources = VCEngine.appInfo().getGuiHelper().getContactResources();
        // The drawable is loaded with a null theme, so it is not styled by the current theme.
        Drawable resources = ResourcesCompat.getDrawable(getResources(), contactResources.getStatusResId(combinedStatus), null);
        if (!ConfigurationHelper.isAndroidTvMode()) {
            int paddingValue = (int) VCEngine.appInfo().getGuiHelper().convertDpToPx(STATUS_PADDING);
            setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
            Drawable background = getBackground();
            // mutate() gives this view its own drawable state, so the tint doesn't spread to other
            // views that share the same background resource.
            background.mutate().setTint(getColorAttr(R.attr.background_1));
        }
        // Set on every call, so a view hidden earlier reappears as soon as a status is set.
        setVisibility(View.VISIBLE);
        setImageDrawable(resources);
    }

    /**
     * Same as the first overload, but the caller picks the padding: for example, 4 dp is converted
     * to pixels and applied to all four sides.
     */
    public void setStatus(int paddingDp, FullStatus.CombinedStatus combinedStatus, boolean status){
        ContactResources contactResources = VCEngine.appInfo().getGuiHelper().getContactResources();
        Drawable resources = ResourcesCompat.getDrawable(getResources(), contactResources.getStatusResId(combinedStatus), null);
        if (!ConfigurationHelper.isAndroidTvMode()) {
            int paddingValue = (int) VCEngine.appInfo().getGuiHelper().convertDpToPx(paddingDp);
            setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
            Drawable background = getBackground();
            background.mutate().setTint(getColorAttr(R.attr.background_1));
        }
        setVisibility(View.VISIBLE);
        setImageDrawable(resources);
    }

    /**
     * Unlike the other overloads, the caller's color tints the background even in Android TV mode;
     * only the padding is skipped there.
     */
    public void setStatus(FullStatus.CombinedStatus combinedStatus, boolean isGroup, int statusColor){
        ContactResources contactResources = VCEngine.appInfo().getGuiHelper().getContactResources();
        Drawable resources = ResourcesCompat.getDrawable(getResources(), contactResources.getStatusResId(combinedStatus), null);
        if (!ConfigurationHelper.isAndroidTvMode()) {
            int paddingValue = (int) VCEngine.appInfo().getGuiHelper().convertDpToPx(STATUS_PADDING);
            setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        }
        Drawable background = getBackground();
        background.mutate().setTint(statusColor);
        setVisibility(View.VISIBLE);
        setImageDrawable(resources);
    }
}
