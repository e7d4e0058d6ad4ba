/*
 * Reads sizes for one Window: the top and bottom system insets from the decor view's root window
 * insets, and the pixel height and width from the default display's metrics.
 */
package com.vc.utils;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;

public class WindowViewSizes {
    private final Window window;

    public WindowViewSizes(Window window) {
        this.window = window;
    }

    public int getTopStatusBarHeight() {
        // getRootWindowInsets is null until the decor view is attached, so both inset getters need
        // an attached window.
        return (window.getDecorView().getRootWindowInsets().getSystemWindowInsetTop());
    }

    public int getBottomBarHeight(){
        return window.getDecorView().getRootWindowInsets().getSystemWindowInsetBottom();
    }

    public int getWindowHeight() {
        DisplayMetrics displayMetrics = getDisplayMetrics();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public int getWindowWidth() {
        DisplayMetrics displayMetrics = getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Fills a new DisplayMetrics on each call, so callers never share an instance.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics;
    }
}
