/*
 * Static helpers that pack a peer id, title and dialog type, plus an optional message, role and
 * button labels, into a Bundle and pass it to a dialog fragment's show method. They reuse the
 * AlertDialogFragment argument keys for the text and the button labels.
 */
package com.vc.gui.dialogs;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prilavel.media.R;
import com.vc.gui.fragments.TCDialogFragment;
import com.vc.model.VCEngine;

public class AlertPeerDialogFragment extends AlertDialogFragment {

    public static final String ARG_PEER_ID = "peer_id";
    public static final String ARG_ROLE = "role";
    public static final String ARG_DIALOG_TYPE = "dialog_type";

    /**
     * The title goes under the literal "title" key; no message, role or button labels are set, and
     * AlertDialogFragment shows the dialog.
     */
    public static DialogFragment showDialogFragment(FragmentActivity activity, String title, String peerId, int dialogType) {
        Bundle args = new Bundle();
        args.putString(ARG_PEER_ID, peerId);
        args.putString("title", title);
        args.putInt(ARG_DIALOG_TYPE, dialogType);
        return AlertDialogFragment.showDialogFragment(activity, args);
    }

    /**
     * Hides DialogFragment from the Activity
     */
    public static void hideDialogFragment(FragmentActivity activity) {
        AlertDialogFragment.hideDialogFragment(activity);
    }

    /**
     * Unlike the shorter overload, this goes through TCDialogFragment. It presets the accept and
     * reject strings as the positive and negative option labels.
     */
    public static DialogFragment showDialogFragment(FragmentActivity activity, String title, String msg, String peerId, int role, int dialogType) {
        Bundle args = new Bundle();
        args.putString(ARG_PEER_ID, peerId);
        args.putString("title", title);
        args.putString(AlertDialogFragment.ARG_TEXT, msg);
        args.putInt(ARG_ROLE, role);
        args.putInt(ARG_DIALOG_TYPE, dialogType);
        args.putString(AlertDialogFragment.ARG_POSITIVE_OPTION, VCEngine.appInfo().getAppCtx().getString(R.string.btn_accept));
        args.putString(AlertDialogFragment.ARG_NEGATIVE_OPTION, VCEngine.appInfo().getAppCtx().getString(R.string.btn_reject));
        return TCDialogFragment.showDialogFragment(activity, args);
    }

}
