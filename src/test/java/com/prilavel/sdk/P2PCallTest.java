package com.prilavel.sdk;

import static com.prilavel.sdk.PrilaVelSDKTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.prilavel.sdk.presentation.activities.CallCast;
import com.prilavel.sdk.presentation.fragments.ConferenceFragment;
import com.vc.events.EventAudioState;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * J6: a P2P call to a peer the engine stand-in doesn't know is rejected; to a user it knows, answered, and the call
 * screen still shows the call after the phone is turned, with the microphone as the user left it.
 */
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

        // The user turns the phone: the call screen is made again and shows the call.
        final Application app = RuntimeEnvironment.getApplication();
        Intent screen;
        do screen = shadowOf(app).getNextStartedActivity(); while (screen != null && !CallCast.class.getName().equals(screen.getComponent().getClassName()));
        final ActivityController<CallCast> call = Robolectric.buildActivity(CallCast.class, screen).setup();
        assertTrue("the call shows", await(() -> call.get().getSupportFragmentManager().findFragmentById(R.id.container_call) instanceof ConferenceFragment));
        // The user turns the microphone off first: it stays off on the turned screen.
        PrilaVelSDK.getAudioDeviceController().muteMicrophone(true);
        RuntimeEnvironment.setQualifiers("+land");
        call.configurationChange(app.getResources().getConfiguration());
        assertTrue("the turned screen shows the call", await(() -> call.get().getSupportFragmentManager().findFragmentById(R.id.container_call) instanceof ConferenceFragment));
        assertTrue(PrilaVelSDK.getConferenceManager().isInConference());
        final Object before = EventBus.getDefault().getStickyEvent(EventAudioState.class);
        PrilaVelSDK.getAudioDeviceController().requestAudioState();
        assertTrue(await(() -> EventBus.getDefault().getStickyEvent(EventAudioState.class) != before));
        assertTrue("the microphone stays off", EventBus.getDefault().getStickyEvent(EventAudioState.class).MuteRecorder);
    }
}
