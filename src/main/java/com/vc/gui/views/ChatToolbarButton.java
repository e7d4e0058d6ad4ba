/*
 * An image button that tints its drawable with one of two colours depending on an active flag.
 * Tinting uses a SRC_IN filter, which keeps the drawable's shape and alpha but replaces its
 * colour. Each drawable is mutated first, so other users of the same resource are not recoloured.
 * The tint is reapplied on attach (through setTheme), on every measure, on setActive and whenever
 * a new drawable is set, so colour changes take effect at the next of these.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.model.VCEngine;

public class ChatToolbarButton extends AppCompatImageButton implements ThemeChangeListener {
    private int baseColor;
    private int activeColor;
    private boolean isActive;


    public ChatToolbarButton(Context context) {
        super(context);
        isActive = false;
        // Starting colours come from theme attributes; setBaseColor, setActiveColor and setTheme
        // can later replace them.
        baseColor = getColorAttr(R.attr.disabledIcon);
        activeColor = getColorAttr(R.attr.primary_1);

    }

    public ChatToolbarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        isActive = false;
        baseColor = getColorAttr(R.attr.disabledIcon);
        activeColor = getColorAttr(R.attr.primary_1);
    }

    public ChatToolbarButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isActive = false;
        baseColor = getColorAttr(R.attr.disabledIcon);
        activeColor = getColorAttr(R.attr.primary_1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setTheme();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Reapplies the tint and focusability after each measure so they match isActive, even if
        // the drawable was changed in between.
        setActive(isActive);
    }

    @Override
    public void setTheme() {
        // Only the base colour is refreshed from the theme; activeColor keeps whatever it was last
        // set to.
        baseColor = getDisabledIconColor();
        if (isActive) {
            getDrawable()
                    .mutate()
                    .setColorFilter(
                            new PorterDuffColorFilter(
                                    activeColor,
                                    PorterDuff.Mode.SRC_IN
                            )
                    );
        } else {
            getDrawable()
                    .mutate()
                    .setColorFilter(
                            new PorterDuffColorFilter(
                                    baseColor,
                                    PorterDuff.Mode.SRC_IN
                            )
                    );
        }
    }

    /**
     * Takes a colour resource id and resolves it through the application context. The drawable is
     * not re-tinted here; that happens at the next setActive, setTheme, measure or
     * setImageDrawable.
     */
    public void setBaseColor(@ColorRes int color) {
        this.baseColor = VCEngine.appInfo().getAppCtx().getColor(color);
    }

    public void setActiveColor(@ColorRes int color) {
        this.activeColor = VCEngine.appInfo().getAppCtx().getColor(color);
    }

    /**
     * Activating also forces the view visible, while deactivating leaves visibility unchanged.
     * Either way, focusability follows the flag.
     */
    public void setActive(boolean active) {
        isActive = active;
        if (active) {
            setVisibility(View.VISIBLE);
            getDrawable()
                    .mutate()
                    .setColorFilter(
                            new PorterDuffColorFilter(
                                    activeColor,
                                    PorterDuff.Mode.SRC_IN
                            )
                    );
        } else {
            getDrawable()
                    .mutate()
                    .setColorFilter(
                            new PorterDuffColorFilter(
                                    baseColor,
                                    PorterDuff.Mode.SRC_IN
                            )
                    );
        }
        setFocusable(active);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Tinted before being handed to the superclass, so the new image never shows untinted.
        drawable
                .mutate()
                .setColorFilter(
                        new PorterDuffColorFilter(
                                isActive ? activeColor : baseColor,
                                PorterDuff.Mode.SRC_IN
                        )
                );
        super.setImageDrawable(drawable);
    }

    public boolean isActive() {
        return isActive;
    }
}
