/*
 * Routes an activity's back presses to its own onBackPressedAction and lets that handler fall back
 * to the platform default. setOnBackPressed registers an enabled callback tied to the activity's
 * lifecycle; the activity must implement OnBackPressedActivityAction, or the cast throws
 * ClassCastException on the first back press.
 */
package com.vc.gui.logic;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public class OnBackPressedForActivity {
    public static void setOnBackPressed(ComponentActivity activity) {
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                ((OnBackPressedActivityAction) activity).onBackPressedAction(this);
            }
        };
        activity.getOnBackPressedDispatcher().addCallback(activity, callback);
    }

    public static void defaultOnBackPressed(OnBackPressedCallback callback, ComponentActivity activity) {
        // Disabling the callback makes the dispatcher skip it and run the next handler or the
        // default; re-enabling restores interception for later presses.
        callback.setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        callback.setEnabled(true);
    }

}
