package com.vc.gui.activities.call;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.prilavel.sdk.PrilaVelSDK;
import com.vc.gui.activities.HostScreen;
import com.vc.gui.activities.TCBaseActivity;
import com.vc.gui.fragments.GridUserSelectFragment;
import com.vc.model.ActivitySwitcher;
import com.vc.model.VCEngine;
import com.vc.screen_capture.ScreenCaptureViewDelegate;

/**
 * The engine's call screen. In an app built on the SDK the call screen is the one the app maps
 * CALL to (CallCast): this opens it. The members here are what the call's views and fragments
 * use while hosted by it.
 */
public class Call extends TCBaseActivity implements GridUserSelectFragment.GridUserSelectCallback {

    /** Kinds of requests shown to the moderator during a conference (sent as ordinal). */
    public enum NotificationType { RECORD_REQUEST, ENTRY_REQUEST, ROLE_REQUEST, ROLE_INVITATION }

    private ScreenCaptureViewDelegate mScreenCaptureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreenCaptureView = new ScreenCaptureViewDelegate(this);
        getLifecycle().addObserver(mScreenCaptureView);
        HostScreen.open(this, ActivitySwitcher.ActivityType.CALL);
    }

    public ScreenCaptureViewDelegate getScreenCaptureView() {
        return mScreenCaptureView;
    }

    /** Asks the user to let the app draw over other apps (needed to share the screen). */
    public void showOverlayPermissionDialog() {
        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName())));
    }

    /** Ends the current call. */
    public void hangupClick() {
        PrilaVelSDK.getConferenceManager().hangup();
    }

    /** The add-participant cell of the grid: the conference's participant picker opens. */
    @Override
    public void onAddUserClick(View view) {
        startActivity(new Intent(this, VCEngine.appInfo().getActivity(ActivitySwitcher.ActivityType.CONFERENCE_ACTIONS)));
    }
}
