/*
 * A clickable FrameLayout with one icon that switches between a normal and a pressed drawable.
 * updateIconState toggles or sets the crossed-out flag, and changeActiveState dims the whole view
 * to 0.65 alpha and shows the pressed icon while inactive. Once blockButton runs, the icon setters
 * and updateIconState return without effect; no method here clears the block.
 */
package com.vc.gui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

public class ConferenceButton extends FrameLayout {
    private ImageView mIconView;
    private Drawable mNormalStateIcon;
    private Drawable mPressedStateIcon;
    private boolean mIconCrossedOut;
    private boolean isBlocked = false;
    private boolean isButtonActive = true;

    public ConferenceButton(Context context) {
        super(context);
        initialize(null);
    }

    public ConferenceButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initialize(attributeSet);
    }

    private void initialize(AttributeSet attributeSet) {
        // Attaches the layout to this view. The icon view and the normal icon are read below only
        // when an attribute set is supplied.
        LayoutInflater.from(getContext()).inflate(R.layout.conference_button, this);

        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.ConferenceButton);
            if (typedArray != null) {
                // On Android TV the button is made focusable even in touch mode so it can be
                // reached with a remote.
                if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
                    setFocusable(true);
                    setFocusableInTouchMode(true);
                }
                setClickable(true);
                mIconView = findViewById(R.id.icon);
                mNormalStateIcon = typedArray.getDrawable(R.styleable.ConferenceButton_icon);
                mIconView.setImageDrawable(mNormalStateIcon);
                typedArray.recycle();
            }
        }
    }

    /**
     * Sizes the given image to the icons_size dimension, centres it and resets the crossed-out
     * flag.
     */
    private void configureIcon(ImageView imageView) {
        int size = (int)getResources().getDimension(R.dimen.icons_size);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        imageView.setLayoutParams(params);
        mIconCrossedOut = false;
    }

    public void setPressedStateIcon(Drawable icon) {
        if (isBlocked) {
            return;
        }
        mPressedStateIcon = icon;
        // Tints the given drawable with the accent colour using SRC_IN, replacing its colour and
        // keeping its alpha.
        mPressedStateIcon.setColorFilter(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(),R.color.Accent_2), PorterDuff.Mode.SRC_IN );
    }

    /**
     * Flips between the pressed and normal icons. It does nothing while blocked or until a pressed
     * icon has been set.
     */
    public void updateIconState() {
        if(isBlocked) return;
        if(mPressedStateIcon == null) return;

        mIconCrossedOut = !mIconCrossedOut;
        mIconView.setImageDrawable(mIconCrossedOut ? mPressedStateIcon : mNormalStateIcon);
    }

    public void updateIconState(boolean isDisable) {
        if(isBlocked) return;
        if(mPressedStateIcon == null) return;

        // isDisable true shows the pressed icon and false shows the normal one, subject to the
        // same guards as the toggle.
        mIconCrossedOut = isDisable;
        mIconView.setImageDrawable(mIconCrossedOut ? mPressedStateIcon : mNormalStateIcon);
    }

    /**
     * Acts only when the state actually changes and, unlike the icon setters, does not check
     * isBlocked. Going inactive shows the pressed icon, or clears the image if no pressed icon was
     * set.
     */
    public void changeActiveState(boolean isButtonActive) {
        if (this.isButtonActive != isButtonActive) {
            this.isButtonActive = isButtonActive;
            setAlpha (isButtonActive ? 1.f : 0.65f);
            mIconCrossedOut = !isButtonActive;
            mIconView.setImageDrawable(mIconCrossedOut ? mPressedStateIcon : mNormalStateIcon);
        }
    }

    public void setIcon(Drawable icon) {
        if (isBlocked) return;
        mNormalStateIcon = icon;
        mIconView.setImageDrawable(icon);
        // The colour filter is set on the drawable itself, so the white tint shows even though it
        // is applied after setImageDrawable.
        mNormalStateIcon.setColorFilter(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(),R.color.TextWhiteColor), PorterDuff.Mode.SRC_IN );
    }

    public void blockButton() {
        // Deactivates first, so a blocked button is dimmed and shows its pressed icon, then
        // freezes further icon changes.
        changeActiveState(false);
        isBlocked = true;
    }

    public ImageView getIcon() {
        return mIconView;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public boolean isButtonActive() {
        return isButtonActive;
    }

    /**
     * Reports the crossed-out flag, which updateIconState and changeActiveState set.
     */
    public boolean isDisabled() { return mIconCrossedOut;}

}
