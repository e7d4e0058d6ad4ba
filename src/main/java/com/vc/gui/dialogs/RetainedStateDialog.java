package com.vc.gui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog shown from a builder. The builder and its dialog belong to the activity they were built
 * with, so the fragment is not retained: made again for a new activity (rotation, or after the
 * process was ended) it has no builder and closes.
 */
public class RetainedStateDialog extends DialogFragment {

    public Dialog mDialog;
    public AlertDialog.Builder mBuilder;

    public static RetainedStateDialog newInstance(AlertDialog.Builder builder) {
        RetainedStateDialog newInstance = new RetainedStateDialog();
        newInstance.mBuilder = builder;
        return newInstance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setCancelable(true);
        super.onCreate(savedInstanceState);
        // Made again for a new activity (rotation, or after the process was ended), the fragment
        // has lost the builder and the actions it holds, so it closes rather than shows.
        if (mBuilder == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built once per fragment. mBuilder is set through newInstance; a fragment
        // made again without it has closed in onCreate and builds no dialog.
        if (mDialog == null) {
            mDialog = mBuilder.create();
        }
        return mDialog;
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message keeps the retained dialog from being dismissed when its
        // view is torn down.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
