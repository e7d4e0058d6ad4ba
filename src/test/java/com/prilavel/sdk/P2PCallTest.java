package com.prilavel.sdk;

import static com.prilavel.sdk.PrilaVelSDKTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J6: a P2P call to a peer the engine stand-in doesn't know is rejected; to a user it knows, answered. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class P2PCallTest {

    @Test
    public void unknownPeerRejectsKnownUserAnswers() throws Exception {
        final PrilaVelSDKTest.Recorder rec = PrilaVelSDKTest.start("ivanov");

        PrilaVelSDK.getConferenceManager().callTo("nobody@127.0.0.1");
        PrilaVelSDKTest.grantCallPermissions();
        assertTrue("rejected", await(() -> "nobody@127.0.0.1".equals(rec.rejected)));
        assertTrue("call over", await(() -> rec.ended));

        PrilaVelSDK.getConferenceManager().callTo("petrov@127.0.0.1");
        PrilaVelSDKTest.grantCallPermissions();
        assertTrue("answered", await(() -> "petrov@127.0.0.1".equals(rec.accepted)));
        assertTrue("in the call", await(() -> rec.inConference));
        assertTrue(PrilaVelSDK.getConferenceManager().isInConference());
    }
}
