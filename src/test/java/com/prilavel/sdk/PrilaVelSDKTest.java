/*
 * Shared harness and the main path test. start registers the app, connects, attaches a Recorder
 * and optionally logs in; await polls a condition while pumping the main looper;
 * grantCallPermissions grants microphone and camera and then runs the permission screen that a
 * call or join opens. Each test waits on Recorder fields that SDK callbacks fill in. The main test
 * joins, chats, and hangs up in that order, each step waiting for its callback before the next one
 * runs.
 */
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
 * consultation by id, chat in it, hang up; against the engine stand-in (libPrilaVel). Its
 * recorder and steps serve the tests of the SDK's other public calls in this package (one class
 * each: the SDK keeps process-wide state).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrilaVelSDKTest {

    /**
     * Records the callbacks the tests wait on. Flags only ever go to true, and each string field
     * holds the last uri, conference id or message it was given, or null until its event arrives.
     */
    static final class Recorder implements PrilaVelListener.ServerStatusEventsCallback,
            PrilaVelListener.LoginEventsCallback, PrilaVelListener.ConferenceEventsCallback,
            PrilaVelListener.ChatEventsCallback {
        /**
         * The fields are volatile so that values written on a callback thread are seen by the test
         * thread polling in await.
         */
        volatile boolean connected, loggedIn, inConference, ended;
        volatile String lastMessage, pinAsked, pinRefused, invite, accepted, rejected, recordRequest;

        /**
         * Using |= keeps connected true once any report said so, even if a later report says
         * false.
         */
        @Override public void onServerStatus(boolean isConnected, String host, int port) { connected |= isConnected; }
        @Override public void onLogin(boolean loginSuccess, String sessionId) { loggedIn |= loginSuccess; }
        @Override public void onLogout() { }
        @Override public void onStateChanged(com.vc.jnilib.FSM.State state) { }
        @Override public void onConferenceStart() { inConference = true; }
        @Override public void onConferenceEnd() { ended = true; }
        @Override public void onConferencePasswordRequired(String confId) { pinAsked = confId; }
        @Override public void onConferenceWrongPassword(String confId) { pinRefused = confId; }
        @Override public void onInvite(String fromUri, String displayName) { invite = fromUri; }
        @Override public void onAccept(String fromUri, String displayName) { accepted = fromUri; }
        @Override public void onReject(String fromUri, String displayName) { rejected = fromUri; }
        @Override public void onRejectTimeout(String fromUri, String displayName) { }
        @Override public void onRecordRequest(String fromUri, String displayName) { recordRequest = fromUri; }
        @Override public void onChatMessageReceived(String fromUri, String fromDisplayName, String msg, String id) { lastMessage = msg; }
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 20 ms, which is about 10
     * seconds of sleep at most. It returns false on timeout instead of throwing, so each caller's
     * assertTrue gives the failure message.
     */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle and re-check counts a condition that only becomes true from tasks queued
        // during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Starts the SDK, connects to the stand-in's server and, with a login, logs in. */
    static Recorder start(String login) throws InterruptedException {
        final PrilaVelSDK sdk = PrilaVelSDK.getInstance();
        final Recorder rec = new Recorder();
        // The app is registered before start.
        sdk.registerApp(RuntimeEnvironment.getApplication());
        sdk.start("127.0.0.1", false);
        sdk.addPrilavelListener(rec);
        assertTrue("connected", await(() -> rec.connected));
        // With a null login the harness stops after connecting, and the test decides when and how
        // to log in.
        if (login != null) {
            PrilaVelSDK.getServerManager().loginAs(login, "Test1234", false, false);
            assertTrue("logged in", await(() -> rec.loggedIn));
        }
        return rec;
    }

    /** A call or join asks for the microphone and camera first (PermissionActivity), as on a phone. */
    static void grantCallPermissions() {
        final Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the permission screen is built, so it finds them already
        // held when it runs.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The call or join is expected to have just started the permission screen, so the next
        // started intent is taken to be that screen's intent.
        final Intent permissions = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(PermissionActivity.class, permissions).setup();
    }

    @Test
    public void connectLoginJoinChatHangUp() throws Exception {
        final Recorder rec = start("ivanov");

        PrilaVelSDK.getConferenceManager().joinConf("12345");
        grantCallPermissions();
        // The join only reaches the conference after the permission screen has run.
        assertTrue("in the conference", await(() -> rec.inConference));

        PrilaVelSDK.getChatManager().sendChatMessage("", "Здравствуйте, доктор");
        // The sent text comes back through onChatMessageReceived, which is how the test confirms
        // the message went out.
        assertTrue("message comes back", await(() -> "Здравствуйте, доктор".equals(rec.lastMessage)));

        PrilaVelSDK.getConferenceManager().hangup();
        // hangup ends in onConferenceEnd, which sets ended.
        assertTrue("conference ended", await(() -> rec.ended));
    }
}
