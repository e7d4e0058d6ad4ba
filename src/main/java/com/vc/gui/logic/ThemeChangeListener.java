/*
 * Mixin interface that gives implementers theme color lookups and a sync of the saved theme to
 * system night mode. Each named color getter resolves one theme attribute through getColorAttr,
 * which asks App's ThemeHelper for the user palette when a primary color is set and for the
 * default palette otherwise. setTheme delegates to changeThemeIfNeed, which acts only when
 * preferences follow the system theme, storing THEME_DARK or THEME_LIGHT to match the uiMode and
 * posting a sticky EventThemeChange only when the stored value changes.
 */
package com.vc.gui.logic;

import android.content.res.Configuration;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventThemeChange;
import com.vc.model.VCEngine;

import org.greenrobot.eventbus.EventBus;

public interface ThemeChangeListener {

    /**
     * Only syncs the saved theme preference; applying colors is left to EventThemeChange
     * subscribers.
     */
    default void setTheme() {
        changeThemeIfNeed();
    }

    /**
     * Each getter below maps one theme attribute through getColorAttr, so each returns 0 while no
     * ThemeHelper is available.
     */
    default int getPrimaryColor() {
        return getColorAttr(R.attr.primary_1);
    }

    default int getFirstAccentColor() {
        return getColorAttr(R.attr.accent_1);
    }

    default int getSecondAccentColor() {
        return getColorAttr(R.attr.accent_2);
    }

    default int getThirdAccentColor() {
        return getColorAttr(R.attr.accent_3);
    }

    default int getFourthAccentColor() {
        return getColorAttr(R.attr.accent_4);
    }

    default int getLightColor() {
        return getColorAttr(R.attr.light);
    }

    default int getDarkColor() {
        return getColorAttr(R.attr.dark);
    }

    default int getSecondaryLightColor() {
        return getColorAttr(R.attr.secondaryLight);
    }

    default int getDisabledLightColor() {
        return getColorAttr(R.attr.disabledLight);
    }

    default int getSnackBarColor() {
        return getColorAttr(R.attr.snackbar);
    }

    default int getIconColor() {
        return getColorAttr(R.attr.icon_color);
    }

    default int getHeaderElementsColor() {
        return getColorAttr(R.attr.headerElements);
    }

    default int getDisabledIconColor() {
        return getColorAttr(R.attr.disabledIcon);
    }

    default int getPrimaryTextColor() {
        return getColorAttr(R.attr.primaryText);
    }

    default int getSecondaryTextColor() {
        return getColorAttr(R.attr.secondaryText);
    }

    default int getDisabledTextColor() {
        return getColorAttr(R.attr.disabledText);
    }

    default int getSecondaryMainColor() {
        return getColorAttr(R.attr.secondaryMain);
    }

    default int getSecondaryDarkColor() {
        return getColorAttr(R.attr.secondaryDark);
    }

    default int getDisabledDarkColor() {
        return getColorAttr(R.attr.disabledDark);
    }

    default int getStrokeColor() {
        return getColorAttr(R.attr.stroke);
    }

    default int getBackgroundColor() {
        return getColorAttr(R.attr.background_1);
    }

    default int getBackgroundDisabled() {
        return getColorAttr(R.attr.background_disabled);
    }

    default int getIconTabsBack() {
        return getColorAttr(R.attr.iconTabsBack);
    }

    default int getSettingsBackgroundColor() {
        return getColorAttr(R.attr.settingsBackground);
    }

    default int getBackgroundChatColor() {
        return getColorAttr(R.attr.backgroundChat);
    }

    default int getChatCloudYouColor() {
        return getColorAttr(R.attr.chatCloudYou);
    }

    default int getChatCloudMeColor() {
        return getColorAttr(R.attr.chatCloudMe);
    }

    /**
     * Picks the palette: user colors once a primary color is set, otherwise defaults; returns 0
     * when App has no ThemeHelper.
     */
    default int getColorAttr(final int attr) {
        final ThemeHelper themeHelper = App.getThemeHelper();
        if (themeHelper == null) {
            return 0;
        } else if (themeHelper.isPrimaryColorSet()) {
            return themeHelper.getUserColor(attr);
        } else {
            return themeHelper.getDefaultColor(attr);
        }
    }

    /**
     * Same selection as getColorAttr, but reads the dark variants of the user or default colors.
     */
    default int getColorAttrDark(final int attr) {
        final ThemeHelper themeHelper = App.getThemeHelper();
        if (themeHelper == null) {
            return 0;
        } else if (themeHelper.isPrimaryColorSet()) {
            return themeHelper.getUserColorDark(attr);
        } else {
            return themeHelper.getDefaultColorDark(attr);
        }
    }
    /**
     * True forces the default palette even when a user color is set; false falls back to the
     * normal getColorAttr selection.
     */
    default int getColorAttr(final int attr, boolean isDefault) {
        final ThemeHelper themeHelper = App.getThemeHelper();
        if (themeHelper == null) {
            return 0;
        } else if (isDefault) {
            return themeHelper.getDefaultColor(attr);
        } else {
            return getColorAttr(attr);
        }
    }

    default void changeThemeIfNeed() {
        final PreferencesManager pm = new PreferencesManager(VCEngine.appInfo().getAppCtx());
        if(pm.isSystemTheme()){
            // Masks out the night bits; UI_MODE_NIGHT_UNDEFINED matches neither case, so the saved
            // theme stays as it is.
            final int mode = VCEngine.appInfo().getAppCtx().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            switch (mode) {
                case Configuration.UI_MODE_NIGHT_YES: {
                    // Writes and posts only when the saved theme differs, so repeat calls stay
                    // quiet; the event is sticky so subscribers that register later still receive
                    // it.
                    if(!pm.getSavedTheme(false).equals("THEME_DARK")) {
                        pm.setTheme("THEME_DARK");
                        EventBus.getDefault().postSticky(new EventThemeChange());
                    }
                    break;
                }
                case Configuration.UI_MODE_NIGHT_NO: {
                    if(!pm.getSavedTheme(false).equals("THEME_LIGHT")) {
                        pm.setTheme("THEME_LIGHT");
                        EventBus.getDefault().postSticky(new EventThemeChange());
                    }
                    break;
                }
            }
        }
    }
}
