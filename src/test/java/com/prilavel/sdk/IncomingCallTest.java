/*
 * Sets a system property asking the engine to send an invite, then starts the SDK and logs in. The
 * test waits for the invite from the expected uri, accepts it, and waits for the conference to
 * start.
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

/** J7: a user calls in (the engine stand-in's ENGINE_STUB_INVITE) and the accepted call starts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IncomingCallTest {

    @Test
    public void incomingCallAccepted() throws Exception {
        // The property is set before start, so it is already in place when the engine comes up
        // after login.
        System.setProperty("ENGINE_STUB_INVITE", "petrov");
        final PrilaVelSDKTest.Recorder rec = PrilaVelSDKTest.start("ivanov");

        assertTrue("invited", await(() -> "petrov@127.0.0.1".equals(rec.invite)));
        // acceptCall returns true when the accept is taken.
        assertTrue("accepted", PrilaVelSDK.getConferenceManager().acceptCall(true));
        assertTrue("in the call", await(() -> rec.inConference));
    }
}
