/*
 * Keeps light and dark color tables, default and user-styled, as alpha-plus-HSV pairs and converts
 * an entry to a packed ARGB int only when a getter asks for it. Nothing in this class fills the
 * four maps or assigns pm; both are protected for subclasses, which also implement
 * getCustomColorsMap. getTheme and isPrimaryColorSet read the saved preferences through pm, so pm
 * must be set before either is called.
 */
package com.vc.gui.logic;

import android.graphics.Color;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.data.preference.PreferencesManager;
import com.vc.model.VCEngine;

import java.util.HashMap;
import java.util.Map;

public abstract class ThemeHelper {
    public static final String DARK = "THEME_DARK";
    public static final String LIGHT = "THEME_LIGHT";
    public static final String SYSTEM = "THEME_SYSTEM";

    /**
     * In each entry, first is the alpha (0–255) and second is the three-element {hue, saturation,
     * value} array, the argument order Color.HSVToColor(alpha, hsv) takes.
     */
    protected final HashMap<Integer, Pair<Integer, float[]>> defaultHSVThemeColors = new HashMap<>();
    protected final HashMap<Integer, Pair<Integer, float[]>> defaultHSVThemeColorsDark = new HashMap<>();
    protected final HashMap<Integer, Pair<Integer, float[]>> userHSVStyledThemeColorsDark = new HashMap<>();
    protected final HashMap<Integer, Pair<Integer, float[]>> userHSVStyledThemeColors = new HashMap<>();
    protected PreferencesManager pm;

    public int getDefaultColor(int key) {
        Pair<Integer, float[]> hsv = defaultHSVThemeColors.get(key);
        if (hsv != null) {
            return Color.HSVToColor(hsv.first, hsv.second);
        } else {
            // A key with no entry returns 0, which is fully transparent black; a caller cannot
            // tell it apart from a stored color that converts to 0.
            return 0;
        }
    }

    public abstract Map<Integer, float[]> getCustomColorsMap(int key);

    public int getUserColor(int key) {
        Pair<Integer, float[]> hsv = userHSVStyledThemeColors.get(key);
        if (hsv != null) {
            return Color.HSVToColor(hsv.first, hsv.second);
        } else {
            return 0;
        }
    }

    public int getDefaultColorDark(int key) {
        Pair<Integer, float[]> hsv = defaultHSVThemeColorsDark.get(key);
        if (hsv != null) {
            return Color.HSVToColor(hsv.first, hsv.second);
        } else {
            return 0;
        }
    }

    public int getUserColorDark(int key) {
        Pair<Integer, float[]> hsv = userHSVStyledThemeColorsDark.get(key);
        if (hsv != null) {
            return Color.HSVToColor(hsv.first, hsv.second);
        } else {
            return 0;
        }
    }

    public String getTheme() {
        return pm.getSavedTheme(true);
    }

    /**
     * True when the saved primary color differs from the R.color.Primary resource, resolved
     * against the application context.
     */
    public boolean isPrimaryColorSet() {
        int defaultPrimaryColor = ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.Primary);
        return pm.getPrimaryColor() != defaultPrimaryColor;
    }
}
