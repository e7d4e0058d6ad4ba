/*
 * Declares the two sides of screen capture: a lifecycle-aware view that asks for media projection
 * permission and reports the outcome, and a projection object that the view is bound to and that
 * builds, configures, opens and closes capture sessions.
 */
package com.vc.screen_capture.interfaces;

import android.content.Intent;

import androidx.lifecycle.LifecycleObserver;

import com.prilavel.media.R;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.model.VCEngine;

public interface ScreenCaptureContract {

    interface View extends LifecycleObserver {
        int MEDIA_PROJECTION_REQUEST_CODE = 1;

        /**
         * Default reaction to a refused projection request: shows a localized toast through the
         * engine's application context. Implementers may override it.
         */
        default void onScreenCapturingDenied() {
            AlertGenerator.showToast(VCEngine.appInfo().getAppCtx().getString(R.string.screen_capture_was_denied));
        }

        void moveTaskToBack();

        void onScreenCapturingConfirmed(int requestCode, int resultCode, Intent data);

        void requestMediaProjection();

        void setPresenter(Projection projection);

        void enableCameraUsage();

        void disableCameraUsage();

        int COLLAPSING_WINDOW_DELAY = 1500;
    }

    interface Projection{
        void setView(View view);
        void openSession();
        void closeSession();
        void createNewSession();
        void configureSession(int resultCode, Intent data);
        Intent createCaptureIntent();
        boolean isIdle();
        void applyScreenPowerLock(boolean state);

    }
}
