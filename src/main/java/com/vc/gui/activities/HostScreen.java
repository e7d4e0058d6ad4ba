package com.vc.gui.activities;

import android.app.Activity;
import android.content.Intent;

import com.vc.model.ActivitySwitcher;
import com.vc.model.VCEngine;

/**
 * The engine's own screens that an app built on the SDK supplies itself: each opens the screen
 * the app maps its type to (see IAppInfoProvider.getActivity) with the same extras, and closes.
 */
public final class HostScreen {

    private HostScreen() {
    }

    public static void open(Activity activity, ActivitySwitcher.ActivityType type) {
        final Class<?> target = VCEngine.appInfo().getActivity(type);
        if (target != null && target != activity.getClass()) {
            final Intent intent = new Intent(activity, target);
            if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
                intent.putExtras(activity.getIntent().getExtras());
            }
            intent.setData(activity.getIntent() != null ? activity.getIntent().getData() : null);
            activity.startActivity(intent);
        }
        activity.finish();
    }
}
