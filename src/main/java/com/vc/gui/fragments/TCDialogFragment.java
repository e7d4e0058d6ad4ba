/*
 * Shows a two-button message dialog built from argument keys and reports the user's choice to the
 * hosting activity. showDialogFragment replaces any dialog already shown under the alert tag, adds
 * the transaction to the back stack and shows a fresh instance. When a button is pressed, an
 * OnDialogFragmentListener activity is called directly; any other activity gets an
 * EventDialogButtonClick on the default EventBus. The back stack is then popped, which dismisses
 * the dialog. btnWasPressed connects the click handlers with onCancel.
 */
package com.vc.gui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.prilavel.media.R;
import com.vc.events.EventDialogButtonClick;
import com.vc.gui.dialogs.AlertDialogFragment;
import com.vc.interfaces.observer.OnDialogFragmentListener;

import org.greenrobot.eventbus.EventBus;

public class TCDialogFragment extends DialogFragment {
    private TextView negativeBtn;
    private TextView positiveBtn;
    private TextView text;
    private TextView title;
    /**
     * Shared between the button handlers and onCancel.
     */
    private boolean btnWasPressed = false;

    /**
     * The bundle must not be null, because onViewCreated reads every label from getArguments().
     */
    public static TCDialogFragment getInstance(final Bundle args) {
        final TCDialogFragment fragment = new TCDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null if the transaction fails before an instance is created; if show throws, the
     * instance is still returned even though it is not shown.
     */
    public static DialogFragment showDialogFragment(@NonNull final FragmentActivity activity,
                                                    final Bundle bundle) {
        DialogFragment mAlertDialogFragment =  null;
        try {
            final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            final Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(activity.getString(R.string.tag_alert_dialog));
            // Removing the earlier fragment in the same transaction keeps at most one dialog with
            // this tag on screen.
            if (prev != null) {
                ft.remove(prev);
            }
            // Because the dialog is on the back stack, popBackStack in the button handlers removes
            // it.
            ft.addToBackStack(null);

            mAlertDialogFragment = TCDialogFragment.getInstance(bundle);
            mAlertDialogFragment.show(ft, activity.getString(R.string.tag_alert_dialog));
        }
        catch (IllegalStateException ignored) {}
        return mAlertDialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar is drawn; the layout's own title view holds the title text.
        setStyle(DialogFragment.STYLE_NO_TITLE, com.google.android.material.R.style.Theme_MaterialComponents_Light_Dialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.tc_dialog_fragment, container, false);
        negativeBtn = v.findViewById(R.id.negativeButton);
        positiveBtn = v.findViewById(R.id.positiveButton);
        text = v.findViewById(R.id.text);
        title = v.findViewById(R.id.title);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Labels come from AlertDialogFragment's argument keys, except the title, which uses the
        // plain key "title".
        negativeBtn.setText(getArguments().getString(AlertDialogFragment.ARG_NEGATIVE_OPTION));
        negativeBtn.setOnClickListener(v -> {
            // Set before dispatching so onCancel does not report a second, negative result.
            btnWasPressed = true;
            final FragmentActivity activity = getActivity();
            // If the fragment is already detached, the press is marked but no result is sent and
            // the dialog is not popped.
            if(activity != null) {
                if (activity instanceof OnDialogFragmentListener) {
                    ((OnDialogFragmentListener) activity).onNegativeClick(getArguments());
                } else {
                    final EventDialogButtonClick event = new EventDialogButtonClick(getArguments(),
                            EventDialogButtonClick.DialogClickAction.NEGATIVE);
                    EventBus.getDefault().post(event);
                }
                activity.getSupportFragmentManager().popBackStack();
            }
        });

        positiveBtn.setText(getArguments().getString(AlertDialogFragment.ARG_POSITIVE_OPTION));
        positiveBtn.setOnClickListener(v -> {
            // Set before dispatching, as on the negative button, so a later onCancel stays silent.
            btnWasPressed = true;
            final FragmentActivity activity = getActivity();
            if(activity != null) {
                if (activity instanceof OnDialogFragmentListener) {
                    ((OnDialogFragmentListener) activity).onPositiveClick(getArguments());
                } else {
                    final EventDialogButtonClick event = new EventDialogButtonClick(getArguments(),
                            EventDialogButtonClick.DialogClickAction.POSITIVE);
                    EventBus.getDefault().post(event);
                }
                // Popping the back stack undoes the show transaction and so closes the dialog.
                activity.getSupportFragmentManager().popBackStack();
            }
        });

        text.setText(getArguments().getString(AlertDialogFragment.ARG_TEXT));
        title.setText(getArguments().getString("title"));
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        // Cancelling without pressing a button, through back or a tap outside, counts as
        // negative; the activity stopping or turning leaves the dialog open and gives no result.
        // This applies only to listener activities; no EventBus event is posted on this path.
        if (!btnWasPressed) {
            final FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof OnDialogFragmentListener) {
                ((OnDialogFragmentListener) activity).onNegativeClick(getArguments());
            }
        }
        super.onCancel(dialog);
    }
}
