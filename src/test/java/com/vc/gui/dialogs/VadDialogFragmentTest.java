/*
 * Checks under Robolectric that pressing back on the shown VAD dialog removes its fragment, looked
 * up through VadDialogFragment.VAD_DIALOG_TAG, the tag that the show call also uses.
 */
package com.vc.gui.dialogs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VadDialogFragmentTest {

    /** Back closes the dialog without its buttons: the fragment goes with it. */
    @Test
    public void backPressRemovesTheFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VadDialogFragment fragment = new VadDialogFragment(true);
        fragment.show(activity.getSupportFragmentManager(), VadDialogFragment.VAD_DIALOG_TAG);
        // The fragment transaction from show() waits on the main looper; without this idle the
        // lookup below would find nothing and the assertion would fail.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(VadDialogFragment.VAD_DIALOG_TAG));

        // Back reaches the dialog directly, not the activity, so no button is clicked; the idle
        // after it commits the removal.
        fragment.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(VadDialogFragment.VAD_DIALOG_TAG));
    }
}
