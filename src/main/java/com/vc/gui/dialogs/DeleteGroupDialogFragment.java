/*
 * Asks the user to confirm deleting a contact group and, on confirmation, tells the contacts
 * manager to delete it by id. getInstance stores the id and name both in fields and in the
 * fragment arguments. onCreateDialog reads them back from the arguments, so a fragment recreated
 * by the system still knows which group it targets.
 */
package com.vc.gui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prilavel.media.R;
import com.vc.listeners.LockDialogsHwButtonsListener;
import com.vc.model.VCEngine;

public class DeleteGroupDialogFragment extends DialogFragment {

    private int mGroupId;
    private String mGroupName;

    public static DeleteGroupDialogFragment getInstance(int groupId, String groupName) {
        DeleteGroupDialogFragment dialog = new DeleteGroupDialogFragment();
        dialog.mGroupName = groupName;
        dialog.mGroupId = groupId;
        final Bundle args = new Bundle();
        args.putInt("group_id", groupId);
        args.putString("group_name", groupName);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // The field values act only as fallbacks; after recreation the fields start at
            // defaults and the arguments are the real source.
            mGroupId = args.getInt("group_id", mGroupId);
            mGroupName = args.getString("group_name", mGroupName);
        }

        final String title = getString(R.string.delete_btn);
        // The group name fills the format argument of the confirmation message.
        final String message = getString(R.string.group_delete, mGroupName);
        final String positiveButtonName = getString(R.string.delete_btn);
        final String negativeButtonName = getString(R.string.cancel);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonName, (dialog, which) -> deleteGroup());
        builder.setNegativeButton(negativeButtonName, (dialog, which) -> closeDialog());

        final Dialog dialog = builder.create();
        // Hardware keys go through LockDialogsHwButtonsListener, and touches outside the dialog do
        // not close it.
        dialog.setOnKeyListener(new LockDialogsHwButtonsListener());
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public void deleteGroup() {
        // The deletion request is sent before dismissing, using the id restored from the
        // arguments.
        VCEngine.getManagers().getData().getContactsManager().DeleteGroup(mGroupId);
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

}
