/*
 * Builds the activity Intents and content PendingIntents for notifications, choosing between the
 * call screen and the main screen.
 */
package com.vc.gui.notification.util;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.vc.model.ActivitySwitcher;
import com.vc.model.VCEngine;
import com.vc.utils.convertvalues.Numbers;

public class IntentBuilder {
    /**
     * From Android 12 (S) both constants resolve to FLAG_IMMUTABLE alone. The update or cancel
     * behaviour each name suggests applies only on older versions.
     */
    public static final int FLAG_UPDATE_CURRENT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
            PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
    public static final int FLAG_CANCEL_CURRENT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
            PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT;

    public static Intent createIntent() {
        Intent intent = new Intent(VCEngine.appInfo().getAppCtx(), VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.CALL));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        return intent;
    }

    static Intent createAppStatusIntent() {
        final Intent combinedIntent = new Intent(VCEngine.appInfo().getAppCtx(),
                VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.MAIN_ACTIVITY));

        combinedIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return combinedIntent;
    }

    public static class PendingIntentBuilder {
        /**
         * Types 7 and 4 open the main activity with CLEAR_TOP, and every other type reorders the
         * call activity to the front. The request code is drawn at random between 1000 and 1200 on
         * each call.
         */
        public static PendingIntent createContentIntent(int notifType) {
            Intent intent = notifType == 7 || notifType == 4 ?
                    IntentBuilder.createAppStatusIntent() :
                    IntentBuilder.createIntent();

            return PendingIntent.getActivity(VCEngine.appInfo().getAppCtx(),
                    Numbers.generateRandom(1000, 1200), intent,
                    FLAG_UPDATE_CURRENT);
        }
    }
}
