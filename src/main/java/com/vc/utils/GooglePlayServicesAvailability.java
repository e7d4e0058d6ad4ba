/*
 * Checks whether Google Play Services is usable on the device. When it is not, and the library
 * reports the error as user-resolvable, it shows the library's error dialog over the caller's
 * activity. check runs the query against the application context from VCEngine and passes work to
 * showErrorDialog. The two methods share the activity through activityReference, which is set just
 * before the dialog is built and cleared when the dialog is dismissed.
 */
package com.vc.utils;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

public class GooglePlayServicesAvailability {

    private static final String TAG = "GooglePlayServicesAvailability";

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1;
    /**
     * Holds the activity only while an error dialog may be showing; the dismiss listener sets it
     * back to null.
     */
    private Activity activityReference;

    /**
     * Returns true only for ConnectionResult.SUCCESS and false for any other code. The dialog is
     * attempted only when activity is non-null.
     */
    public boolean check(Activity activity, boolean logErrors){
        GoogleApiAvailability googleAvailability =
                GoogleApiAvailability.getInstance();
        int resultCode = googleAvailability.isGooglePlayServicesAvailable(
                VCEngine.appInfo().getAppCtx());

        if(resultCode == ConnectionResult.SUCCESS){
            return true;
        }else{
            if (logErrors)
                AppLogger.e(TAG, "Google Services Are Not Available");

            if (activity != null && googleAvailability.isUserResolvableError(resultCode)) {
                activityReference = activity;
                showErrorDialog(googleAvailability, resultCode);
            }
            return false;
        }
    }

    private void showErrorDialog(
            GoogleApiAvailability googleAvailability,
            int errorCode
    ){
        try {
            Dialog errorDialog = googleAvailability.getErrorDialog(
                    activityReference,
                    errorCode,
                    PLAY_SERVICES_RESOLUTION_REQUEST);

            errorDialog.setOnDismissListener(dialogInterface -> activityReference = null);
            errorDialog.show();
        } catch (RuntimeException e) {
            AppLogger.e(TAG, "RuntimeException in showErrorDialog()", e);
        }
    }


}
