/*
 * Sets a system property asking the engine to send a record request, then logs in and joins
 * conference 12345. The test waits for the request and answers it with acceptRecord, passing back
 * the uri the request came from.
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

/** J13: in a conference the other side asks to record it (the engine stand-in's ENGINE_STUB_RECORD); the answer goes back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordRequestTest {

    @Test
    public void recordRequestArrivesAndIsAnswered() throws Exception {
        // The property is set before start, so it is in place when the engine comes up.
        System.setProperty("ENGINE_STUB_RECORD", "1");
        final PrilaVelSDKTest.Recorder rec = PrilaVelSDKTest.start("ivanov");
        PrilaVelSDK.getConferenceManager().joinConf("12345");
        PrilaVelSDKTest.grantCallPermissions();
        assertTrue("in the conference", await(() -> rec.inConference));

        // The request is only awaited after the conference has started.
        assertTrue("record request", await(() -> "owner@127.0.0.1".equals(rec.recordRequest)));
        PrilaVelSDK.getConferenceManager().acceptRecord(true, rec.recordRequest);
    }
}
