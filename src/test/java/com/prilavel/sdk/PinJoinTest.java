/*
 * Logs in and joins conference 24680, which answers with a PIN request for that id. The test first
 * sends a wrong PIN and expects a refusal for the same id, then sends the right PIN and expects
 * the conference to start.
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

/** J4: a conference of the engine stand-in's data asks for its PIN, refuses a wrong one and joins with the right one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinJoinTest {

    @Test
    public void pinAskedWrongRefusedRightJoins() throws Exception {
        final PrilaVelSDKTest.Recorder rec = PrilaVelSDKTest.start("ivanov");

        PrilaVelSDK.getConferenceManager().joinConf("24680");
        PrilaVelSDKTest.grantCallPermissions();
        assertTrue("PIN asked", await(() -> "24680".equals(rec.pinAsked)));

        PrilaVelSDK.getConferenceManager().sendPincode("24680", "0000");
        assertTrue("wrong PIN refused", await(() -> "24680".equals(rec.pinRefused)));
        // The check runs straight after the refusal with no wait, so it catches a join that
        // slipped through with the wrong PIN.
        assertTrue("not joined", !rec.inConference);

        PrilaVelSDK.getConferenceManager().sendPincode("24680", "1357");
        assertTrue("joined with the PIN", await(() -> rec.inConference));
    }
}
