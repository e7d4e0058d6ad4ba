/*
 * Confirmation dialog fragment for clearing reactions: the positive button calls the native
 * ClearAllLStatuses and the negative button dismisses. It also has methods that end the current
 * call through the conference manager.
 */
package com.vc.gui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prilavel.media.R;
import com.vc.listeners.LockDialogsHwButtonsListener;
import com.vc.model.VCEngine;

public class ClearReactionsDialogFragment extends DialogFragment {

    public static final String HANGUP_DIALOG_TAG = "HANGUP_DIALOG_FRAGMENT";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        String msg = getString(R.string.clear_reactions_dialog);
        String confirm = getString(R.string.clear);
        String cancel = getString(R.string.cancel);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(msg);

        // No explicit dismiss here, because a builder button closes the dialog after its listener
        // returns.
        builder.setPositiveButton(confirm, (di, which) ->  VCEngine.getManagers().getAppLogic().getJniManager().ClearAllLStatuses());
        builder.setNegativeButton(cancel, (di, which) -> dismiss());

        Dialog d = builder.create();
        d.setOnKeyListener(new LockDialogsHwButtonsListener());
        // A touch outside the dialog does not close it.
        d.setCanceledOnTouchOutside(false);
        return d;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * hangupConference and leaveConference differ only in the first flag passed to finishCall.
     */
    public void hangupConference() {
        VCEngine.getManagers().getAppLogic().getConferenceManager().finishCall(true, false);
    }

    public void leaveConference() {
        VCEngine.getManagers().getAppLogic().getConferenceManager().finishCall(false, false);
    }


}
