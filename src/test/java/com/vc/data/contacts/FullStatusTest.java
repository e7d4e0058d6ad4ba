/*
 * Builds a FullStatus from each PresenceStatus with an empty ExtStatus, so that presence alone
 * decides the result. The first test checks that the general combined status keeps the same name
 * for all eight presences. The second checks the own-status view and the online and busy
 * predicates.
 */
package com.vc.data.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vc.data.contacts.FullStatus.CombinedStatus;
import com.vc.data.enums.PresenceStatus;

import org.junit.Test;

/**
 * The presence the server reports (PresenceStatus ints) must map onto the combined status shown
 * for a contact without colliding with the extra combined codes (cloud, phone, SIP, ...).
 */
public class FullStatusTest {

    /**
     * An empty ExtStatus adds no cloud, phone or SIP information, so any difference in the result
     * comes only from the presence.
     */
    private static CombinedStatus combined(PresenceStatus status) {
        return new FullStatus(status, new ExtStatus()).GetCombinedStatus();
    }

    @Test
    public void presenceMapsOntoTheSameCombinedStatus() {
        // Each presence is expected to map to the CombinedStatus constant of the same name.
        assertEquals(CombinedStatus.ONLINE, combined(PresenceStatus.ONLINE));
        assertEquals(CombinedStatus.BUSY, combined(PresenceStatus.BUSY));
        assertEquals(CombinedStatus.MULTIHOST, combined(PresenceStatus.MULTIHOST));
        assertEquals(CombinedStatus.PUBLIC, combined(PresenceStatus.PUBLIC));
        assertEquals(CombinedStatus.VIP_PUBLIC, combined(PresenceStatus.VIP_PUBLIC));
        assertEquals(CombinedStatus.LOGOFF, combined(PresenceStatus.LOGOFF));
        assertEquals(CombinedStatus.INVALID, combined(PresenceStatus.INVALID));
        assertEquals(CombinedStatus.UNDEFINED, combined(PresenceStatus.UNDEFINED));
    }

    @Test
    public void onlyOnlineKindsCanBeSetForOneself() {
        // For the own status, BUSY shows as ONLINE, while PUBLIC is not a settable own state and
        // gives UNDEFINED.
        assertEquals(CombinedStatus.ONLINE, new FullStatus(PresenceStatus.BUSY, new ExtStatus()).GetMyCombinedStatus());
        assertEquals(CombinedStatus.UNDEFINED, new FullStatus(PresenceStatus.PUBLIC, new ExtStatus()).GetMyCombinedStatus());
        // MULTIHOST counts as online and LOGOFF does not.
        assertTrue(new FullStatus(PresenceStatus.MULTIHOST, new ExtStatus()).IsOnline());
        assertFalse(new FullStatus(PresenceStatus.LOGOFF, new ExtStatus()).IsOnline());
        // VIP_PUBLIC counts as busy.
        assertTrue(new FullStatus(PresenceStatus.VIP_PUBLIC, new ExtStatus()).IsBusy());
    }
}
