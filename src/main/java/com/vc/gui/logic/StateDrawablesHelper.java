package com.vc.gui.logic;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.vc.app.App;

import java.util.HashMap;
import java.util.Map;

/**
 * This class applies colors (default, selected, disabled) to the drawables of a state list.
 */
public class StateDrawablesHelper {
    private final int color;
    private int colorSelected;
    private final Map<int[], Drawable> stateDrawableMap = new HashMap<>();
    private static final float BRIGHTNESS_DELTA = 0.1f;
    private int colorDisabled;

    /**
     * @param states image to apply
     * @param color main color for the default item.
     * @param colorSelected color selected or pressed.
     */
    public StateDrawablesHelper(final StateListDrawable states, final int color, final int colorSelected) {
        // mutate() keeps the color filters set later from changing other drawables built from the
        // same resource.
        states.mutate();
        final Drawable[] currentDrawables = ((DrawableContainer.DrawableContainerState) states.getConstantState()).getChildren();
        final int n = states.getStateCount();
        for (int i = 0; i < n; i++) {
            final int[] set = states.getStateSet(i);
            // States without a child drawable, or with a null child, are skipped and never tinted.
            if (i < currentDrawables.length) {
                final Drawable currentDrawable = currentDrawables[i];
                if (currentDrawable != null) {
                    // Array keys hash by identity, so lookups work only with the same arrays
                    // returned by getStateSet.
                    stateDrawableMap.put(set, currentDrawable);
                }
            }
        }

        this.colorSelected = colorSelected;
        this.color = color;
        // With this constructor colorDisabled stays 0, so disabled states are never given their
        // own color.
        setSelectedColor();
    }

    /**
     * @param states image to apply
     * @param color main color for the default item.
     * @param colorSelected color selected or pressed.
     * @param colorDisabled color disabled item.
     */
    public StateDrawablesHelper(final StateListDrawable states, final int color, final int colorSelected, final int colorDisabled) {
        states.mutate();
        final Drawable[] currentDrawables = ((DrawableContainer.DrawableContainerState) states.getConstantState()).getChildren();
        final int n = states.getStateCount();
        for (int i = 0; i < n; i++) {
            final int[] set = states.getStateSet(i);
            if (i < currentDrawables.length) {
                final Drawable currentDrawable = currentDrawables[i];
                if (currentDrawable != null) {
                    stateDrawableMap.put(set, currentDrawable);
                }
            }
        }

        this.colorSelected = colorSelected;
        this.color = color;
        this.colorDisabled = colorDisabled;
        setSelectedColor();
    }

    /**
     * Shifts the brightness of the selected color
     * if colorSelected and color are the same.
     */
    private void setSelectedColor() {
        // Applies only when both colors are equal, so pressed items stay distinguishable. Example,
        // dark theme: V 0.95 becomes 1; light theme: V 0.5 becomes 0.4.
        if (colorSelected == color) {
            float[] hsv = new float[3];
            Color.colorToHSV(colorSelected, hsv);

            if (App.getThemeHelper().getTheme().equals("THEME_DARK")) {
                hsv[2] = hsv[2] + BRIGHTNESS_DELTA > 1 ? 1 : hsv[2] + BRIGHTNESS_DELTA;
            } else {
                hsv[2] = hsv[2] - BRIGHTNESS_DELTA < 0 ? 0 : hsv[2] - BRIGHTNESS_DELTA;
            }

            colorSelected = Color.HSVToColor(hsv);
        }
    }

    /**
     * Applies colors to the selector.
     */
    public void applyColors() {
        // Within one state set, later entries override earlier ones. A non-empty set matching no
        // case keeps color 0.
        for (final int[] state : stateDrawableMap.keySet()) {
            int backgroundColor = 0;
            if (state.length >= 1) {
                for (int i = 0; i < state.length; i++) {
                    switch (state[i]) {
                        case android.R.attr.state_pressed:
                        case android.R.attr.state_focused:
                        case android.R.attr.state_selected:
                            backgroundColor = colorSelected;
                            break;
                        case -android.R.attr.state_enabled:
                            backgroundColor = colorDisabled != 0 ? colorDisabled : backgroundColor;
                            break;
                    }
                }
            } else {
                // An empty state set is the fallback entry and gets the main color.
                backgroundColor = color;
            }

            final Drawable drawable = stateDrawableMap.get(state);

            // SRC_IN replaces the drawable's color and keeps its alpha. Drawables of other types
            // are left untinted.
            if (drawable instanceof ColorDrawable) {
                drawable.setColorFilter((new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)));
            } else if (drawable instanceof GradientDrawable) {
                drawable.setColorFilter((new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)));
            } else if (drawable instanceof LayerDrawable) {
                final LayerDrawable layerDrawable = (LayerDrawable) drawable;
                final int n = layerDrawable.getNumberOfLayers();
                for (int i = 0; i < n; i++) {
                    layerDrawable.getDrawable(i).setColorFilter((new PorterDuffColorFilter(backgroundColor, PorterDuff.Mode.SRC_IN)));
                }
            }
        }
    }
    /**
     * Method to get color for pressed or selected states
     * by input color that use as background or color tint
     *
     * @param selectedColor color has already been selected
     * @return color for pressed or selected state
     */
    public static int getPressedColor(int selectedColor) {
        final float[] hsv = new float[3];
        Color.colorToHSV(selectedColor, hsv);

        if (App.getThemeHelper().getTheme().equals("THEME_DARK")) {
            hsv[2] = hsv[2] + BRIGHTNESS_DELTA > 1 ? 1 : hsv[2] + BRIGHTNESS_DELTA;
        } else {
            hsv[2] = hsv[2] - BRIGHTNESS_DELTA < 0 ? 0 : hsv[2] - BRIGHTNESS_DELTA;
        }

        selectedColor = Color.HSVToColor(hsv);
        return selectedColor;
    }
}
