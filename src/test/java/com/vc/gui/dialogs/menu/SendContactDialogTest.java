package com.vc.gui.dialogs.menu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.contacts.abitems.AddressBookItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The sheet that sends a contact to the chat, and its screen restored from the saved state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendContactDialogTest {

    /**
     * The peer and the send action are not kept: the screen restored with the sheet in its state opens without it.
     * (The engine stand-in's contacts have no avatar handle, so the sheet is saved before it has drawn the contact.)
     */
    @Test
    public void screenRestoredWithTheSheetOpensWithoutIt() {
        ActivityController<FragmentActivity> shown = Robolectric.buildActivity(FragmentActivity.class).create();
        SendContactDialog.getInstance(ABPeerItem.CREATOR.createAbPeerItem("petrov@127.0.0.1", AddressBookItem.ItemType.CONTACT))
                .show(shown.get().getSupportFragmentManager(), "send");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shown.get().getSupportFragmentManager().findFragmentByTag("send"));
        Bundle state = new Bundle();
        shown.saveInstanceState(state).destroy();

        ActivityController<FragmentActivity> restored = Robolectric.buildActivity(FragmentActivity.class).setup(state);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(restored.get().getSupportFragmentManager().findFragmentByTag("send"));
    }
}
