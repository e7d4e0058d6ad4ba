package com.vc.gui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog kept across configuration changes by retaining the fragment instance.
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
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
        // Restored after the process was ended, the fragment has lost the builder and the actions
        // it holds, so it closes rather than shows.
        if (mBuilder == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built once and reused, so a retained instance shows the same dialog after
        // rotation. mBuilder is set through newInstance; a restored fragment without it has
        // closed in onCreate and builds no dialog.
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
