package com.vc.gui.logic;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class SystemUIVisibility {

    /**
     * A null activity is ignored.
     */
    public static void hideSystemUI(Activity context) {
        if (context == null)
            return;

        Window window = context.getWindow();
        // Get the DecorView
        View decorView = window.getDecorView();

        // Let the content draw behind the system bars
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // Create a controller for it
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(window, decorView);

        // Hide system bars
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars());

        // Hidden bars appear temporarily on swipe
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    /**
     * Restores inset fitting before showing the bars, so content moves back out from under them.
     */
    public static void showSystemUI(Activity context) {
        if (context == null)
            return;

        Window window = context.getWindow();
        // Get the DecorView
        View decorView = window.getDecorView();

        // Make the content fit the system windows again
        WindowCompat.setDecorFitsSystemWindows(window, true);
        // Create a controller for it
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(window, decorView);

        // Show system bars
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars());
    }

    /**
     * Changes only the status bar icons; true gives dark icons for light backgrounds. The window
     * must not be null.
     */
    public static void changeColorSystemUI(final Window window, boolean isLightBars) {

        // Get the DecorView
        View decorView = window.getDecorView();

        // Create a controller for it
        WindowInsetsControllerCompat windowInsetsController =
                new WindowInsetsControllerCompat(window, decorView);

        // Set light status bar appearance (dark icons) or not
        windowInsetsController.setAppearanceLightStatusBars(isLightBars);
    }
}
