package com.prilavel.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.prilavel.sdk.presentation.activities.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/**
 * The SDK as the app joins it (ru ConferenceManager): start and connect, log in, join a
 * consultation by id, chat in it, hang up; against the engine stand-in (libPrilaVel).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrilaVelSDKTest {

    private static final class Recorder implements PrilaVelListener.ServerStatusEventsCallback,
            PrilaVelListener.LoginEventsCallback, PrilaVelListener.ConferenceEventsCallback,
            PrilaVelListener.ChatEventsCallback {
        volatile boolean connected, loggedIn, inConference, ended;
        volatile String lastMessage;

        @Override public void onServerStatus(boolean isConnected, String host, int port) { connected |= isConnected; }
        @Override public void onLogin(boolean loginSuccess, String sessionId) { loggedIn |= loginSuccess; }
        @Override public void onLogout() { }
        @Override public void onStateChanged(com.vc.jnilib.FSM.State state) { }
        @Override public void onConferenceStart() { inConference = true; }
        @Override public void onConferenceEnd() { ended = true; }
        @Override public void onConferencePasswordRequired(String confId) { }
        @Override public void onConferenceWrongPassword(String confId) { }
        @Override public void onInvite(String fromUri, String displayName) { }
        @Override public void onAccept(String fromUri, String displayName) { }
        @Override public void onReject(String fromUri, String displayName) { }
        @Override public void onRejectTimeout(String fromUri, String displayName) { }
        @Override public void onRecordRequest(String fromUri, String displayName) { }
        @Override public void onChatMessageReceived(String fromUri, String fromDisplayName, String msg, String id) { lastMessage = msg; }
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    @Test
    public void connectLoginJoinChatHangUp() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final PrilaVelSDK sdk = PrilaVelSDK.getInstance();
        final Recorder rec = new Recorder();
        sdk.registerApp(app);
        sdk.start("127.0.0.1", false);
        sdk.addPrilavelListener(rec);

        assertTrue("connected", await(() -> rec.connected));
        PrilaVelSDK.getServerManager().loginAs("ivanov", "Test1234", false, false);
        assertTrue("logged in", await(() -> rec.loggedIn));

        // The join asks for the microphone and camera first (PermissionActivity), as on a phone.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        PrilaVelSDK.getConferenceManager().joinConf("12345");
        final Intent permissions = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(PermissionActivity.class, permissions).setup();
        assertTrue("in the conference", await(() -> rec.inConference));

        PrilaVelSDK.getChatManager().sendChatMessage("", "Здравствуйте, доктор");
        assertTrue("message comes back", await(() -> "Здравствуйте, доктор".equals(rec.lastMessage)));

        PrilaVelSDK.getConferenceManager().hangup();
        assertTrue("conference ended", await(() -> rec.ended));
    }
}
