/*
 * Starts the SDK without a login and adds a contact by bare id to ParticipantsStorage as a waiting
 * invitee. The same contact is then added as a joined instance with order 3. The main looper's
 * clock is advanced 1001 seconds so that every delayed task posted on it runs. The order read back
 * afterwards shows whether the timeout touched the joined instance.
 */
package com.vc.data.conference;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.app.Application;
import android.os.Looper;

import com.prilavel.sdk.PrilaVelSDK;
import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.InstanceInfo;
import com.vc.model.VCEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParticipantsStorageTest {

    /** An invited contact who joins before the invitation times out stays in the conference when the timeout passes. */
    @Test
    public void inviteeWhoJoinedIsNotMarkedRejectedByTheTimeout() {
        PrilaVelSDK.getInstance().registerApp(RuntimeEnvironment.getApplication());
        PrilaVelSDK.getInstance().start("127.0.0.1", false);
        ParticipantsStorage storage = ParticipantsStorage.INSTANCE;
        storage.add("petrov@127.0.0.1");
        // Marks the bare id as an invitee waiting to connect, which is the state the invitation
        // timeout acts on.
        storage.onConnectionWaitingParticipant("petrov@127.0.0.1");
        ContactInfo petrov = VCEngine.getManagers().getData().getContactsManager().GetContact("petrov@127.0.0.1");
        // InstanceInfo is built by reflection from the contact and the instance id /1, and it is
        // stored with order 3.
        storage.add(ReflectionHelpers.callConstructor(InstanceInfo.class, from(ContactInfo.class, petrov),
                from(String.class, "petrov@127.0.0.1/1")), 3);

        // idleFor moves the looper clock forward and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1001));
        // An order still equal to 3 means the timeout left the joined instance as it was.
        assertEquals(3, storage.getParticipantById("petrov@127.0.0.1/1").getOrder());
    }
}
