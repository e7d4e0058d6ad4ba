/*
 * Sits between the app and Android's screen-capture permission. On create it links the shared
 * ScreenCapturePresenter with a ScreenCaptureViewDelegate and registers the delegate as a
 * lifecycle observer. The intent action decides whether to request a media projection or to go
 * back to the call screen. The permission result is forwarded to the delegate.
 * ScreenCaptureService is stopped on a denial and whenever the activity is destroyed.
 */
package com.vc.gui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prilavel.media.R;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.model.VCEngine;
import com.vc.screen_capture.ScreenCapturePresenter;
import com.vc.screen_capture.ScreenCaptureService;
import com.vc.screen_capture.ScreenCaptureViewDelegate;

public class ScreenSharingActivity extends AppCompatActivity {
    public static String ACTION_START_SHARING = "ACTION_START_SHARING";
    public static String ACTION_STOP_SHARING = "ACTION_STOP_SHARING";
    private ScreenCapturePresenter mScreenCapturePresenter;
    /**
     * Created with this activity, so it can launch the permission request and receive
     * onActivityResult data for it.
     */
    private final ScreenCaptureViewDelegate mScreenCaptureView = new ScreenCaptureViewDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureScreenCapture();
        // The action is read without a null check; an action that is neither START nor STOP only
        // sets up the presenter.
        if (getIntent().getAction().equals(ACTION_START_SHARING)) {
            mScreenCaptureView.requestMediaProjection();
        } else if (getIntent().getAction().equals(ACTION_STOP_SHARING)) {
            // The redirect target depends on whether the current conference is a group call.
            VCEngine.appInfo().getGuiHelper().getOverlayViewManager()
                    .redirectToCallActivity(VCEngine.getManagers().getAppLogic().getConferenceManager().isGroupCall());
        }
    }

    private void configureScreenCapture() {
        mScreenCapturePresenter = ScreenCapturePresenter.getInstance();
        // The presenter and the view are linked both ways before the delegate is added as an
        // observer.
        applyScreenCaptureContract();

        // Adding the delegate to the lifecycle lets it follow this activity's lifecycle events.
        getLifecycle().addObserver(mScreenCaptureView);
    }

    private void applyScreenCaptureContract() {
        mScreenCapturePresenter.setView(mScreenCaptureView);
        mScreenCaptureView.setPresenter(mScreenCapturePresenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case ScreenCaptureViewDelegate.MEDIA_PROJECTION_REQUEST_CODE: {
                // On approval, the data is forwarded and a toast says the video is paused during
                // screen sharing. On any other result, the capture service is stopped, the denial
                // is reported and the activity closes.
                if (resultCode == RESULT_OK) {
                    mScreenCaptureView.onScreenCapturingConfirmed(requestCode, resultCode, data);
                    AlertGenerator.showToast(getString(R.string.video_is_paused_during_screen_sharing));
                } else {
                    VCEngine.appInfo().getAppCtx().stopService(new Intent(VCEngine.appInfo().getAppCtx(), ScreenCaptureService.class));
                    mScreenCaptureView.onScreenCapturingDenied();
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the service here runs on every destroy, not only after a denial.
        VCEngine.appInfo().getAppCtx().stopService(new Intent(VCEngine.appInfo().getAppCtx(), ScreenCaptureService.class));
    }
}
