/*
 * Checks that ExternalSchemeHelperService stops itself when it receives an FSM state change to
 * login while it has no client, no autologin and no stored credentials.
 */
package com.vc.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.prilavel.sdk.PrilaVelSDK;
import com.vc.events.EventFSMStateChanged;
import com.vc.jnilib.FSM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExternalSchemeHelperServiceTest {

    /** The engine reaches the login state with no autologin and no credentials while no client is set: the service stops. */
    @Test
    public void loginStateWithoutCredentialsOrClientStopsTheService() {
        PrilaVelSDK.getInstance().registerApp(RuntimeEnvironment.getApplication());
        // Only onCreate runs; the service is never started or bound.
        ExternalSchemeHelperService service = Robolectric.buildService(ExternalSchemeHelperService.class).create().get();

        // The handler is called directly on the test thread with the event built from
        // FSM.State.login and FSM.State.connect.
        service.onEventMainThread(new EventFSMStateChanged(FSM.State.login, FSM.State.connect));
        // isStoppedBySelf is true only once the service has called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
