/*
 * Starts and connects the SDK, adds a listener, and then logs in, so the listener is already in
 * place for the events the login brings. The test waits for the list event and two status reports.
 * It then checks the contacts manager's view of the same users, the signed-in user's own id and
 * status, and the answer for an id nobody has.
 */
package com.prilavel.sdk;

import static com.prilavel.sdk.PrilaVelSDKTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prilavel.sdk.domain.contacts.IContactsManager;
import com.prilavel.sdk.domain.models.ContactInfo;
import com.vc.data.enums.PresenceStatus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * J12: the contact list is the users the engine stand-in knows, with their status and the signed-in user's own;
 * after login the listeners are told that the list came and each user's status.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactsTest {

    @Test
    public void usersAndPresence() throws Exception {
        PrilaVelSDKTest.start(null);
        // A concurrent map holds up whichever thread delivers the status callbacks while the test
        // polls the map's size.
        final Map<String, PresenceStatus> told = new ConcurrentHashMap<>();
        // A one-element array lets the anonymous listener set the flag, because a captured local
        // must be effectively final.
        final boolean[] listed = {false};
        PrilaVelSDK.getInstance().addPrilavelListener(new PrilaVelListener.UserStatusEventsCallback() {
            @Override public void onContactListUpdate() { listed[0] = true; }
            @Override public void onUserStatusUpdate(String userId, PresenceStatus status) { told.put(userId, status); }
        });
        PrilaVelSDK.getServerManager().loginAs("ivanov", "Test1234", false, false);
        // The wait ends only when both the list event has come and exactly two distinct user ids
        // have reported.
        assertTrue("the list and each user's status are told", await(() -> listed[0] && told.size() == 2));
        // Map equality ignores order and also rejects any extra entry, so this pins the exact pair
        // of ids and statuses.
        assertEquals(Map.of("petrov@127.0.0.1", PresenceStatus.ONLINE, "sidorova@127.0.0.1", PresenceStatus.LOGOFF), told);

        final IContactsManager contacts = PrilaVelSDK.getContactsManager();

        final List<ContactInfo> users = contacts.getUsers();
        assertEquals(2, users.size());
        // Index 0 is expected to be the online user, so this also fixes the order in which
        // getUsers returns the users.
        assertEquals("petrov@127.0.0.1", users.get(0).getId());
        assertEquals(PresenceStatus.ONLINE, users.get(0).getStatus());
        assertEquals(PresenceStatus.LOGOFF, users.get(1).getStatus());

        // The own id comes back with the server host appended to the login, in the same form as
        // the other users' ids.
        assertEquals("ivanov@127.0.0.1", contacts.getMyId());
        assertEquals(PresenceStatus.ONLINE, contacts.getUserStatus(contacts.getMyId()));
        assertEquals(PresenceStatus.LOGOFF, contacts.getUserStatus("sidorova@127.0.0.1"));
        // An id the server never listed yields INVALID rather than null or an exception.
        assertEquals(PresenceStatus.INVALID, contacts.getUserStatus("nobody@127.0.0.1"));
    }
}
