/*
 * Static helpers that read screen size and navigation bar height from a WindowManager. They use
 * WindowMetrics and insets on Android R and later, and Display metrics before R.
 */
package com.vc.gui.logic;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.vc.utils.convertvalues.MeasurementsHelper;

public class ScreenValueGetter {
    public static int getScreenWidth(WindowManager manager) {
        // On R and later, the window bounds minus system bar insets; getInsetsIgnoringVisibility
        // subtracts the bars even while hidden, e.g. bounds 1080 wide with 0 side insets give
        // 1080.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = manager.getCurrentWindowMetrics();
            WindowInsets windowInsets = metrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return metrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = manager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }

    public static int getScreenHeight(WindowManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = manager.getCurrentWindowMetrics();
            WindowInsets windowInsets = metrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return metrics.getBounds().height() - insets.top - insets.bottom;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = manager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
            return displayMetrics.heightPixels;
        }

    }

    public static Display getDisplay(Context context) {
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        return dm.getDisplay(Display.DEFAULT_DISPLAY);
    }

    /**
     * On R and later this is the current bottom navigation-bar inset, which depends on whether the
     * bars are visible.
     */
    public static int getBottomNavHeight(WindowManager manager) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets windowInsets = manager.getCurrentWindowMetrics().getWindowInsets();
            Insets insets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
            return insets.bottom;
        } else {
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            Display display = manager.getDefaultDisplay();
            Point screenSize = new Point();
            Point realScreenSize = new Point();
            display.getRealSize(realScreenSize);
            display.getSize(screenSize);
            // Before R, the height gap between the real and usable display, less 24 dp: e.g. real
            // 2400 and usable 2232 give 168 - dpToPx(24); 0 when the two are equal.
            return realScreenSize.y > screenSize.y ? realScreenSize.y - screenSize.y - MeasurementsHelper.dpToPx(24) : 0;
        }
    }
}
