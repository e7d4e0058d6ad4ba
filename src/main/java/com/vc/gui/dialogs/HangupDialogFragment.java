/*
 * Asks the user to confirm ending a call. It builds one of three layouts from the mode int and
 * wires their buttons to the conference manager through VCEngine. The mode comes from the
 * constructor or, after recreation, from the saved bundle. initDialogView reads it once inside
 * onCreateDialog, so the mode must be set before the dialog is created. Moderator mode uses two
 * screens in one layout: the first offers leaving or going on, and the second offers ending the
 * conference through hangupConference. Peer and P2P modes share one layout, differ only in title
 * and positive-button text, and both leave through leaveConference.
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

public class HangupDialogFragment extends DialogFragment {
    public static final String HANGUP_DIALOG_TAG = "HANGUP_DIALOG_FRAGMENT";
    /**
     * These are the values the constructor accepts. Any other value matches no case in
     * initDialogView, so no layout is inflated and a null view is passed to the builder.
     */
    public static final int MODE_MODERATOR = 0;
    public static final int MODE_PEER = 1;
    public static final int MODE_P2P = 2;

    private static final String KEY_MODE = "mode";
    /**
     * Holds 0, MODE_MODERATOR, when the no-argument constructor is used and there is no saved
     * state.
     */
    private int mode;
    /**
     * View fields are filled only for the current mode. In peer or P2P mode the moderator layouts
     * and the second-screen buttons stay null.
     */
    private View moderatorLayout1;
    private View moderatorLayout2;
    private TextView title;
    private View cancelButton;
    private View cancelButton2;
    private View positiveButton;
    private View positiveButton2;
    private TextView positiveButtonText;

    /**
     * The mode is kept in this field, and in the saved state for a restored dialog, and is read
     * once, when the dialog view is built.
     */
    public HangupDialogFragment(int mode) {
        this.mode = mode;
    }

    /**
     * The framework uses this to recreate the fragment, and mode then comes from the saved bundle
     * in onCreateDialog.
     */
    public HangupDialogFragment() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A recreated fragment is built through the no-argument constructor and would otherwise
        // fall back to moderator mode, so the current mode is stored here.
        outState.putInt(KEY_MODE, mode);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Saved state overrides the constructor value, and getInt yields 0 if the key is absent.
        if (savedInstanceState != null) mode = savedInstanceState.getInt(KEY_MODE);
        FragmentActivity activity = getActivity();
        View view = initDialogView(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Removes the fragment even after the host's state has been saved, where a plain dismiss
        // would throw IllegalStateException.
        dismissAllowingStateLoss();
    }

    private View initDialogView(Context context) {
        View view = null;
        switch (mode) {
            case MODE_MODERATOR:
                view = LayoutInflater.from(context).inflate(R.layout.hangup_dialog_moderator_layout, null);
                moderatorLayout1 = view.findViewById(R.id.moderator_layout);
                moderatorLayout2 = view.findViewById(R.id.moderator_layout_part2);
                // On the first moderator screen the cancel button leaves the call instead of only
                // closing the dialog.
                cancelButton = view.findViewById(R.id.cancel_button_moderator1);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        leaveConference();
                        dismiss();
                    }
                });
                // This button does not dismiss; it swaps to the second screen inside the same
                // dialog.
                positiveButton = view.findViewById(R.id.positive_button_moderator1);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openModeratorPart2();
                    }
                });
                cancelButton2 = view.findViewById(R.id.cancel_button_moderator2);
                cancelButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                // Ends the conference through finishCall(true, ...), whereas the leave path passes
                // false.
                positiveButton2 = view.findViewById(R.id.positive_button_moderator2);
                positiveButton2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hangupConference();
                        dismiss();
                    }
                });
                break;

            case MODE_PEER:
                view = LayoutInflater.from(context).inflate(R.layout.hangup_dialog_peer_layout, null);
                title = view.findViewById(R.id.title);
                title.setText(R.string.hangup_conference_for_peer);
                cancelButton = view.findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                positiveButtonText = view.findViewById(R.id.positive_button_txt);
                // Peer mode labels the positive button with the hangup_dialog_negative string,
                // while P2P uses hangup. Both positive buttons run leaveConference.
                positiveButtonText.setText(R.string.hangup_dialog_negative);
                positiveButton = view.findViewById(R.id.positive_button);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        leaveConference();
                        dismiss();
                    }
                });
                break;

            case MODE_P2P:
                view = LayoutInflater.from(context).inflate(R.layout.hangup_dialog_peer_layout, null);
                title = view.findViewById(R.id.title);
                title.setText(R.string.end_p2p);
                cancelButton = view.findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                positiveButtonText = view.findViewById(R.id.positive_button_txt);
                positiveButtonText.setText(R.string.hangup);
                positiveButton = view.findViewById(R.id.positive_button);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        leaveConference();
                        dismiss();
                    }
                });
                break;
        }

        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Both end paths call finishCall with false as the second argument and then switch call audio
     * mode off. They differ only in the first argument.
     */
    public void hangupConference() {
        VCEngine.getManagers().getAppLogic().getConferenceManager().finishCall(true, false);
        VCEngine.instance().obtainPreferencesManager().setCallAudioMode(false);
    }

    public void leaveConference() {
        VCEngine.getManagers().getAppLogic().getConferenceManager().finishCall(false, false);
        VCEngine.instance().obtainPreferencesManager().setCallAudioMode(false);
    }

    /**
     * Requires moderator mode, since the two layouts are looked up only there. In other modes the
     * fields are null and this throws NullPointerException.
     */
    public void openModeratorPart2() {
        moderatorLayout1.setVisibility(View.GONE);
        moderatorLayout2.setVisibility(View.VISIBLE);
    }
}
