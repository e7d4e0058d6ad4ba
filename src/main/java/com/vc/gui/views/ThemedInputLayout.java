/*
 * TextInputLayout that reapplies its hint colours from theme attributes after every layout pass.
 * The resting hint uses secondaryText under the dark theme and disabledText otherwise, while the
 * hint colour set through setHintTextColor uses primary_1.
 */
package com.vc.gui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputLayout;
import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.gui.logic.ThemeChangeListener;

/**
 * Themed {@link TextInputLayout}
 */
public class ThemedInputLayout extends TextInputLayout implements ThemeChangeListener {

    public ThemedInputLayout(Context context) {
        super(context);
    }

    public ThemedInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemedInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Calling setTheme on each layout keeps the colours in step with the current theme without
        // a separate refresh call.
        super.onLayout(changed, left, top, right, bottom);
        setTheme();
    }

    @Override
    public void setTheme() {
        // Both colour lists pair one colour with the single enabled state.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_enabled}
        };

        int[] colors;
        // Any theme name other than THEME_DARK takes the disabledText branch.
        if (App.getThemeHelper().getTheme().equals("THEME_DARK")){
            colors = new int[]{getColorAttr(R.attr.secondaryText)};
        } else {
            colors = new int[]{getColorAttr(R.attr.disabledText)};
        }
        int[] hintColors = new int[]{getColorAttr(R.attr.primary_1)};
        setDefaultHintTextColor(new ColorStateList(states, colors));
        setHintTextColor(new ColorStateList(states, hintColors));
    }
}
