/*
 * Checks under Robolectric that pressing back on the shown slide-show name dialog removes its
 * fragment, found through the tag "slideshow" that the show call and both lookups share.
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
public class SlideShowNameDialogFragmentTest {

    /** Back closes the name dialog without its buttons: the fragment goes with it. */
    @Test
    public void backPressRemovesTheFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SlideShowNameDialogFragment fragment = SlideShowNameDialogFragment.newInstance(3);
        fragment.show(activity.getSupportFragmentManager(), "slideshow");
        // show() only posts the fragment transaction to the main looper; idling it commits the
        // transaction, so findFragmentByTag can see the fragment, and the second idle does the
        // same for the removal.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("slideshow"));

        // Back goes straight to the dialog, so none of its buttons is touched and only its back
        // handling can close it.
        fragment.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("slideshow"));
    }
}
