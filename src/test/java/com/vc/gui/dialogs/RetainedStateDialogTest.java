package com.vc.gui.dialogs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A confirmation on a turned screen, and on a screen restored after the process was ended. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RetainedStateDialogTest {

    /** The builder and its actions are gone with the process: the restored screen opens without the dialog. */
    @Test
    public void screenRestoredAfterProcessEndOpensWithoutTheDialog() {
        ActivityController<FragmentActivity> shown = Robolectric.buildActivity(FragmentActivity.class).setup();
        RetainedStateDialog.newInstance(new AlertDialog.Builder(shown.get()).setMessage("Выйти?"))
                .show(shown.get().getSupportFragmentManager(), "confirm");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown.get().getSupportFragmentManager().findFragmentByTag("confirm"));
        Bundle state = new Bundle();
        shown.saveInstanceState(state).pause().stop().destroy();

        ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).setup(state);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(restored.get().getSupportFragmentManager().findFragmentByTag("confirm"));
    }

    /** The dialog was built on the screen that turning destroyed: its window is not added again to the new one. */
    @Test
    public void turnedScreenDoesNotAddTheOldScreensDialog() {
        ActivityController<FragmentActivity> shown = Robolectric.buildActivity(FragmentActivity.class).setup();
        RetainedStateDialog.newInstance(new AlertDialog.Builder(shown.get()).setMessage("Выйти?"))
                .show(shown.get().getSupportFragmentManager(), "confirm");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog old = ((DialogFragment) shown.get().getSupportFragmentManager().findFragmentByTag("confirm")).getDialog();

        shown.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(old.getWindow().getDecorView().isAttachedToWindow());
    }
}
