/*
 * Shows a dialer keypad during a call with one peer and sends each pressed key to that peer as a
 * text command prefixed with DTFM. The peer id comes from the one-argument constructor and is
 * stored in the saved state. onCreateDialog restores it before the hint and the key listener use
 * it. Pressed keys build up in a digits view for display only, and nothing is ever sent in bulk.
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
import com.vc.gui.views.dialer.DialerKeyboard;
import com.vc.jnilib.command.JniCommandManager;
import com.vc.utils.LibUtils;

public class ToneDialingDialogFragment extends DialogFragment {
    public static final String TONE_DIALOG_TAG = "TONE_DIALOG_FRAGMENT";
    /**
     * Prepended to every key, so key "5" is sent as "#dtmf:5".
     */
    public static final String DTFM = "#dtmf:";
    private static final String KEY_PEER_ID = "peerId";
    private TextView textViewHint;
    private TextView textViewDigits;
    private DialerKeyboard keyboard;
    private String peerId;

    public ToneDialingDialogFragment(String peerId) {
        this.peerId = peerId;
    }

    public ToneDialingDialogFragment() {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_PEER_ID, peerId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Restored before initDialogView so that, after recreation, the hint name and the command
        // target are the original peer rather than null.
        if (savedInstanceState != null) peerId = savedInstanceState.getString(KEY_PEER_ID);
        FragmentActivity context = getActivity();
        View dialogInitView = initDialogView(context);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogInitView);
        return dialogBuilder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Replaces the base dismiss handling with dismissAllowingStateLoss, which removes the
        // fragment even if its state has already been saved.
        dismissAllowingStateLoss();
    }


    private View initDialogView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.tone_dialing_dialog_layout, null);
        textViewHint = rootView.findViewById(R.id.tone_hint);
        // The format string receives the peer's display name, which is looked up once when the
        // view is built.
        textViewHint.setText(String.format(getContext().getString(R.string.tone_dialing_hint), LibUtils.getInstance().getDisplayName(peerId)));
        textViewDigits = rootView.findViewById(R.id.tone_digits);
        keyboard = rootView.findViewById(R.id.dialerKeyBoard);
        keyboard.setKeyboardListener(new DialerKeyboard.KeyboardListener() {
            @Override
            public void onDialerButtonClick(String key) {
                // Display only: the accumulated text is never sent. Each key goes out on its own
                // in the next line.
                textViewDigits.setText(textViewDigits.getText().toString() + key);
                JniCommandManager.GetInstance().SendCommand(peerId, DTFM + key);
            }

            @Override
            public void onDialerButtonLongClick(String key) {
                // A long press behaves exactly like a short press: it appends the key and sends
                // one command.
                textViewDigits.setText(textViewDigits.getText().toString() + key);
                JniCommandManager.GetInstance().SendCommand(peerId, DTFM + key);
            }
        });
        return rootView;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

}
