/*
 * Collects the camera errors reported when a camera check finishes, logs them joined into one
 * string, and keeps that string in a static field until pullLastErrors reads and clears it, so
 * each report is handed out once.
 */
package com.vc.listeners;

import com.vc.data.CameraError;
import com.vc.interfaces.observer.OnCameraErrorsCheckFinished;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;

public class CameraErrorsSender implements OnCameraErrorsCheckFinished {

    private static final String TAG = CameraErrorsSender.class.getSimpleName();
    private static String lastErrors;

    @Override
    public void onCameraErrorsCheckFinished(ArrayList<CameraError> errors) {
        // A null or empty list leaves any earlier unread report in place.
        if (errors != null && errors.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (CameraError cameraError : errors) {
                builder.append(cameraError.toString());
            }
            lastErrors = builder.toString();
            AppLogger.e(TAG, " " + lastErrors);
        }
    }

    public static String pullLastErrors() {
        String lastErrorsValue = lastErrors;
        lastErrors = null;
        return lastErrorsValue;
    }
}
