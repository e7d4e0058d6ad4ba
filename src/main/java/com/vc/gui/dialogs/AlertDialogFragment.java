/*
 * Shows a two-button alert as a DialogFragment, configured only by a Bundle holding the title,
 * text, button labels and negative-button color, and kept under one fragment tag.
 * showDialogFragment removes any fragment already under that tag before showing a new one, so at
 * most one is tagged at a time, and hideDialogFragment dismisses and removes it. Button clicks,
 * the call and end-call keys, and cancellation are reported to the host activity only when it
 * implements OnDialogFragmentListener. The same arguments Bundle is handed back to the listener,
 * so the host can tell which dialog answered.
 */
package com.vc.gui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilavel.media.R;
import com.vc.interfaces.observer.OnDialogFragmentListener;
import com.vc.listeners.LockDialogsHwButtonsListener;
import com.vc.model.VCEngine;
import com.vc.utils.KeyEventRemapHelper;
import com.vc.utils.log.AppLogger;

public class AlertDialogFragment extends DialogFragment {

    private static final String TAG = AlertDialogFragment.class.getSimpleName();
    public static final String ARG_TITLE = "title";
    public static String ARG_TEXT = "text";
    public static String ARG_POSITIVE_OPTION = "positive_option";
    public static String ARG_NEGATIVE_OPTION = "negative_option";
    public static String ARG_NEGATIVE_BUTTON_COLOR = "negative_option_color";

    public AlertDialogFragment() {
        super();
    }

    /**
     * putAll makes a shallow copy of the caller's bundle, so keys that the caller adds or changes
     * later do not reach this fragment's arguments.
     */
    private static AlertDialogFragment newInstance(Bundle args) {
        AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putAll(args);
        alertDialogFragment.setArguments(arguments);
        return alertDialogFragment;
    }

    /**
     * Shows DialogFragment
     */
    public static DialogFragment showDialogFragment(FragmentActivity activity, Bundle args) {
        // Stays null and is returned as null when the transaction throws IllegalStateException,
        // for example when it is committed after the activity has saved its state, so callers must
        // check for null.
        AlertDialogFragment alertDialogFragment = null;
        try {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.tag_alert_dialog));
            if (prev != null) {
                ft.remove(prev);
            }
            // With the transaction on the back stack, pressing back pops it and restores whatever
            // was removed under the tag.
            ft.addToBackStack(null);

            // Create and show the dialog.
            alertDialogFragment = newInstance(args);
            alertDialogFragment.show(ft, activity.getString(R.string.tag_alert_dialog));

        } catch (IllegalStateException e) {

        }
        return alertDialogFragment;
    }

    /**
     * Hides DialogFragment
     *
     * @param activity Context Activity
     */
    public static void hideDialogFragment(FragmentActivity activity) {
        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The cast assumes that the tagged fragment is a DialogFragment; a ClassCastException,
            // like any other exception here, is swallowed and nothing is hidden.
            DialogFragment prev = (DialogFragment) fragmentManager.findFragmentByTag(activity.getString(R.string.tag_alert_dialog));
            if (prev != null) {
                prev.dismiss();
                // Dismissing closes the dialog window, and the separate remove makes sure the
                // fragment leaves the manager even if dismiss is deferred.
                fragmentManager.beginTransaction().remove(prev).commit();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String title = getArguments().getString(AlertDialogFragment.ARG_TITLE);
        String text = getArguments().getString(AlertDialogFragment.ARG_TEXT);
        String positiveOption = getArguments().getString(AlertDialogFragment.ARG_POSITIVE_OPTION);
        String negativeOption = getArguments().getString(AlertDialogFragment.ARG_NEGATIVE_OPTION);
        // getInt returns 0 when the key is absent, so 0 means that no color span is applied to the
        // negative label.
        int colorValue = getArguments().getInt(AlertDialogFragment.ARG_NEGATIVE_BUTTON_COLOR);

        FragmentActivity activity = getActivity();

        // Returns no dialog at all when the host is gone or finishing, so none of the later steps
        // run without an activity.
        if (activity == null || activity.isFinishing()) {
            return null;
        }

        // Missing or empty labels fall back to the yes and no strings, so both buttons always have
        // text.
        if (TextUtils.isEmpty(positiveOption)) {
            positiveOption = activity.getString(R.string.yes);
        }

        if (TextUtils.isEmpty(negativeOption)) {
            negativeOption = activity.getString(R.string.no);
        }

        SpannableString negativeButtonTitle = new SpannableString(negativeOption);
        if (colorValue != 0) {
            negativeButtonTitle.setSpan(new ForegroundColorSpan(colorValue), 0, negativeOption.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // With body text, the title (if any) is drawn in TextBlackColor in the title area. Without
        // text, the title becomes the message instead. Example: title "Delete?" with empty text
        // shows "Delete?" as the body and leaves no title bar.
        if (!TextUtils.isEmpty(text)) {
            if (!TextUtils.isEmpty(title)) {
                SpannableString spannableString = new SpannableString(title);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(VCEngine.appInfo()
                                .getAppCtx(),
                        R.color.TextBlackColor)), 0,
                        title.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                builder.setTitle(spannableString);
            }
            builder.setMessage(text);
        } else if (!TextUtils.isEmpty(title)) {
            builder.setMessage(title);
        }

        // The activity is fetched when the click happens, not captured at creation. If the
        // fragment is detached by then, nothing is reported.
        builder.setPositiveButton(positiveOption, (dialog, which) -> {
            FragmentActivity activity1 = getActivity();
            if (activity1 != null) {
                if (activity1 instanceof OnDialogFragmentListener) {
                    ((OnDialogFragmentListener) activity1).onPositiveClick(getArguments());
                }
            }
        }).setNegativeButton(negativeButtonTitle, (dialog, which) -> {
            FragmentActivity activity1 = getActivity();
            if (activity1 != null) {
                if (activity1 instanceof OnDialogFragmentListener) {
                    ((OnDialogFragmentListener) activity1).onNegativeClick(getArguments());
                }
            }
        });

        final AlertDialog alertDialog = builder.create();
        final LockDialogsHwButtonsListener lockListener = new LockDialogsHwButtonsListener();
        // Only touches outside are blocked; back can still cancel the dialog, which reaches
        // onCancel.
        alertDialog.setCanceledOnTouchOutside(false);
        // The hardware call and end-call keys act as the positive and negative buttons. The event
        // is remapped first, and only ACTION_DOWN triggers, so each press fires once. Other keys
        // are passed to the lock listener.
        alertDialog.setOnKeyListener((dialog, keyCode, event) -> {
            KeyEvent remapKeyEvent = KeyEventRemapHelper.remap(event);
            if (remapKeyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (getActivity() != null && getActivity() instanceof OnDialogFragmentListener) {
                    OnDialogFragmentListener listener = (OnDialogFragmentListener) getActivity();
                    switch (remapKeyEvent.getKeyCode()) {
                        case KeyEvent.KEYCODE_CALL:
                            listener.onPositiveClick(getArguments());
                            alertDialog.dismiss();
                            return true;
                        case KeyEvent.KEYCODE_ENDCALL:
                            listener.onNegativeClick(getArguments());
                            alertDialog.dismiss();
                            return true;
                    }
                }
            }
            // Gets the original, unremapped event, which includes ACTION_UP of the call keys and
            // any key pressed when the host is not a listener.
            return lockListener.onKey(dialog, keyCode, event);
        });

        return alertDialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Logged at error level on every cancel, and only then is the host notified with the
        // arguments.
        AppLogger.e(TAG, "DialogFragment onCancel");
        super.onCancel(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof OnDialogFragmentListener) {
                ((OnDialogFragmentListener) activity).onDialogFragmentCancel(getArguments());
            }
        }
    }
}
