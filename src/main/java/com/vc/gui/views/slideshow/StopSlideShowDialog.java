/*
 * Asks the user to confirm stopping the slideshow in an AlertDialog styled by the saved theme, and
 * forwards the choice to the hosting context. onAttach binds the host as the
 * StopSlideShowListener, and the two button handlers call it with this fragment. A host that does
 * not implement the interface therefore fails at attach time, before any button can be pressed.
 */
package com.vc.gui.views.slideshow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.prilavel.media.R;
import com.vc.data.preference.PreferencesManager;

public class StopSlideShowDialog extends DialogFragment {

    /**
     * Set only in onAttach; both button handlers rely on it.
     */
    StopSlideShowListener listener;

    public interface StopSlideShowListener {
        void onDialogPositiveClick(DialogFragment dialog);
        void onDialogNegativeClick(DialogFragment dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = initAlertDialog(getActivity());
        builder.setMessage(getString(R.string.stop_presentation));

        builder.setMessage(R.string.stop_presentation)
                .setPositiveButton(R.string.stop_slide_show,
                        (dialog, id) -> listener.onDialogPositiveClick(StopSlideShowDialog.this))
                .setNegativeButton(R.string.cancel,
                        (dialog, id) -> listener.onDialogNegativeClick(StopSlideShowDialog.this));

        return builder.create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface the cast fails, and it is rethrown as a
            // ClassCastException naming the host.
            listener = (StopSlideShowListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement NoticeDialogListener");
        }
    }

    private AlertDialog.Builder initAlertDialog(Context context) {
        AlertDialog.Builder builder;

        String theme = new PreferencesManager(context).getSavedTheme(true);
        // Only the exact string "THEME_DARK" selects the dark style; any other saved theme gets
        // the light one.
        if (theme.equals("THEME_DARK")) {
            builder = new AlertDialog.Builder(context, R.style.DialogRoundDark);
        } else {
            builder = new AlertDialog.Builder(context, R.style.DialogRoundLight);
        }
        return builder;
    }

}
