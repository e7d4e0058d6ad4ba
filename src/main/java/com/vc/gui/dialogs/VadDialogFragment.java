/*
 * Asks the user to confirm turning the VAD selector on or off, depending on whether it is
 * currently selected. The current state arrives through the one-argument constructor and is saved
 * and restored across recreation, because both the title and the value sent on confirm depend on
 * it. Confirming sends the opposite of the current state to the native manager and dismisses the
 * dialog, while cancelling only dismisses it.
 */
package com.vc.gui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prilavel.media.R;
import com.vc.model.VCEngine;

public class VadDialogFragment extends DialogFragment {
    public final static String VAD_DIALOG_TAG = "VAD_DIALOG_TAG";
    private static final String KEY_IS_VAD_SELECTED = "isVadSelected";
    private View cancelButton;
    private View positiveButton;
    private TextView title;
    /**
     * False after recreation through the no-argument constructor, until onCreateDialog restores it
     * from the bundle.
     */
    private boolean isVadSelected;

    public VadDialogFragment(boolean isVadSelected) {
        this.isVadSelected = isVadSelected;
    }

    public VadDialogFragment() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_IS_VAD_SELECTED, isVadSelected);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Must come before initDialogView, which picks the title from this flag.
        if (savedInstanceState != null) isVadSelected = savedInstanceState.getBoolean(KEY_IS_VAD_SELECTED);
        FragmentActivity context = getActivity();
        View dialogInitView = initDialogView(context);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogInitView);
        return dialogBuilder.create();
    }


    private View initDialogView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.change_vad_dialog, null);
        title = rootView.findViewById(R.id.title);
        // When VAD is currently selected, the title describes moving to the role mode; otherwise
        // it describes the reverse.
        if (isVadSelected) {
            title.setText(R.string.vad_to_role_dialog_title);
        } else {
            title.setText(R.string.role_to_vad_dialog_title);
        }
        cancelButton = rootView.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        positiveButton = rootView.findViewById(R.id.positive_button);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change is sent before dismiss, so it goes out even though the fragment is
                // closing.
                changeVad();
                dismiss();
            }
        });
        return rootView;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void changeVad() {
        // Sends the inverse of the current state: true gives VadSelectorEnable(false), and false
        // gives true. The dialog never updates isVadSelected itself.
        VCEngine.getManagers().getAppLogic().getJniManager().VadSelectorEnable(!isVadSelected);
    }
}
