/*
 * Activity-side half of the screen-capture contract: it asks the user for projection consent,
 * passes the result to the presenter and toggles the camera's screen-sharing mode. A presenter
 * must be set before any flow method is called. The activity reference is cleared when the
 * observed lifecycle is destroyed, so delayed work cannot use it.
 */
package com.vc.screen_capture;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.model.VCEngine;
import com.vc.screen_capture.interfaces.ScreenCaptureContract;

public class ScreenCaptureViewDelegate implements ScreenCaptureContract.View, DefaultLifecycleObserver {

    private ScreenCaptureContract.Projection mPresenter;
    private Activity mActivity;

    public ScreenCaptureViewDelegate(Activity mActivity) {
        this.mActivity = mActivity;
    }

    private ScreenCaptureContract.Projection getPresenter() {
        if (mPresenter == null) {
            throw new IllegalStateException("You must set a presenter!");
        }
        return mPresenter;
    }

    /**
     * Starts a new session before building the consent intent, because createCaptureIntent
     * requires one.
     */
    @Override
    public void requestMediaProjection() {

        getPresenter().createNewSession();

        final Intent screenCaptureIntent = getPresenter().createCaptureIntent();

        // The result is expected back through onScreenCapturingConfirmed.
        mActivity.startActivityForResult(screenCaptureIntent, MEDIA_PROJECTION_REQUEST_CODE);
    }

    @Override
    public void onScreenCapturingConfirmed(int requestCode, int resultCode, Intent data) {

        getPresenter().configureSession(resultCode, data);

        disableCameraUsage();

        getPresenter().openSession();
    }

    @Override
    public void disableCameraUsage() {
        VideoDeviceManager.Instance().SetScreenSharingMode(true);
    }

    @Override
    public void enableCameraUsage() {
        VideoDeviceManager.Instance().SetScreenSharingMode(false);
    }

    /**
     * Waits 1.5 seconds on the engine handler before sending the whole task to the background, not
     * only this activity.
     */
    @Override
    public void moveTaskToBack() {
        if (mActivity != null) {
            VCEngine.getHandler().postDelayed(() -> {
                // The activity may have been destroyed during the delay
                if (mActivity != null) {
                    mActivity.moveTaskToBack(true);
                }
            }, 1500);
        }
    }

    /**
     * Takes effect only when this delegate is registered as a lifecycle observer.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        clearActivityReference();
    }

    void clearActivityReference() {
        mActivity = null;
    }

    @Override
    public void setPresenter(ScreenCaptureContract.Projection presenter) {
        mPresenter = presenter;
    }
}
