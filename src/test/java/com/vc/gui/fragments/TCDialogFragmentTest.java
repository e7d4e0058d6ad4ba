/*
 * Checks that the dialog opened through TCDialogFragment.showDialogFragment reports exactly one
 * result to its host activity after that activity went to the background and back with the dialog
 * open. The Host activity implements OnDialogFragmentListener and records each callback as a word,
 * in order of arrival, so the final comparison fails on a missing result as well as on an extra
 * cancel or a repeated callback.
 */
package com.vc.gui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.prilavel.media.R;
import com.vc.gui.dialogs.AlertDialogFragment;
import com.vc.interfaces.observer.OnDialogFragmentListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The two-button dialog gives its host one result, the button's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TCDialogFragmentTest {

    public static class Host extends FragmentActivity implements OnDialogFragmentListener {
        /**
         * Filled in arrival order; comparing with a one-element list catches any callback fired
         * during the lifecycle cycle.
         */
        final List<String> results = new ArrayList<>();
        @Override public void onPositiveClick(Bundle args) { results.add("positive"); }
        @Override public void onNegativeClick(Bundle args) { results.add("negative"); }
        @Override public void onDialogFragmentCancel(Bundle args) { results.add("cancel"); }
    }

    /** The app goes to the background and back with the dialog open: only the later tap gives a result. */
    @Test
    public void backgroundWithTheDialogOpenGivesNoResult() {
        ActivityController<Host> host = Robolectric.buildActivity(Host.class).setup();
        Bundle args = new Bundle();
        // The option texts go in under AlertDialogFragment's argument keys; only the positive
        // button is tapped, found by id, so the texts themselves are never checked.
        args.putString(AlertDialogFragment.ARG_POSITIVE_OPTION, "Принять");
        args.putString(AlertDialogFragment.ARG_NEGATIVE_OPTION, "Отклонить");
        TCDialogFragment dialog = (TCDialogFragment) TCDialogFragment.showDialogFragment(host.get(), args);
        shadowOf(Looper.getMainLooper()).idle();

        // Pause, stop, restart, start and resume act on the same activity instance, so the dialog
        // reference taken above still points to the shown fragment.
        host.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A click on the dialog's positiveButton view must reach the host as onPositiveClick, and
        // only once.
        dialog.getDialog().findViewById(R.id.positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("positive"), host.get().results);
    }
}
