/*
 * Connects without a login, then has scheduleLoginAs log in and join conference 12345 in one call.
 * After hanging up, a URL-encoded link passed to parseProtocolLink joins conference 777. Both
 * joins are checked through the conference start callback and the id that FSM reports.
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

/**
 * J14: the link scheduleLoginAs builds connects, logs in and joins its conference; a link given to
 * parseProtocolLink (URL-encoded) joins another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProtocolLinkTest {

    @Test
    public void linksLogInAndJoin() throws Exception {
        final PrilaVelSDKTest.Recorder rec = PrilaVelSDKTest.start(null);

        PrilaVelSDK.getServerManager().scheduleLoginAs("ivanov", "Test1234", false, "12345", false, false, false,
                "127.0.0.1", "127.0.0.1", true);
        assertTrue("logged in", await(() -> rec.loggedIn));
        assertTrue("in the conference", await(() -> rec.inConference));
        // The id given as 12345 is reported with the server host appended.
        assertEquals("12345@127.0.0.1", com.vc.jnilib.FSM.GetConferenceId());
        PrilaVelSDK.getConferenceManager().hangup();
        assertTrue("left", await(() -> rec.ended));

        // The flag is still true from the first join and would let the next wait pass at once, so
        // it is reset here.
        rec.inConference = false;
        PrilaVelSDK.getVisicallManager().parseProtocolLink("prilavel:%5Cc%5C777%23vcs");
        assertTrue("joined by the link", await(() -> rec.inConference));
        // Here the id comes back as 777 alone, with no host suffix.
        assertEquals("777", com.vc.jnilib.FSM.GetConferenceId());
    }
}
