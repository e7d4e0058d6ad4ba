package ru.elmenia.medframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.prilavel.sdk.AudioRouteTest;
import com.prilavel.sdk.PrilaVelSDK;
import com.vc.gui.views.ConferenceButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Collections;
import java.util.List;

import ru.elmenia.common.utils.ConferenceUtilsKt;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/**
 * The patient joins the online consultation of an appointment from the app: the clinic opens the
 * conference, ConferenceManager starts the SDK, logs in and joins; once the call screen's footer has
 * slid away, a tap on the video area brings it back, its microphone toggle mutes and its extra button
 * opens the chat, a message sent there shows once and the doctor's answer comes with a notification,
 * and the patient hangs up.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ConferenceManagerTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Before
    public void onlineVisit() {
        // Ivanov's past visit 3001 becomes an online consultation.
        clinic.state().appointment(3001).put("ONLINETYPE", 1);
        // The other side answers each chat message with a copy of it.
        System.setProperty("ENGINE_STUB_CHAT_ECHO", "1");
    }

    @After
    public void noEcho() {
        System.clearProperty("ENGINE_STUB_CHAT_ECHO");
    }

    @Test
    public void patientJoinsConsultationChatsAndHangsUp() throws Exception {
        Activity host = AppRun.signIn("ivanov", "Test1234");
        // The phone has its microphone.
        shadowOf(host.getSystemService(AudioManager.class)).setInputDevices(
                List.of(AudioRouteTest.device(1, true, AudioDeviceInfo.TYPE_BUILTIN_MIC, AudioFormat.CHANNEL_IN_MONO)));
        ConferenceUtilsKt.executeOnlineInner((FragmentActivity) host, "3001", false);
        // The SDK asks for the microphone and camera, then opens the call screen.
        Activity permissions = AppRun.open(AppRun.next(host));
        Activity call = AppRun.open(AppRun.next(permissions));
        assertTrue("joined", AppRun.waitUntil(() -> PrilaVelSDK.getConferenceManager().isInConference()));

        // The footer slides away after 5 s; a tap on the video area brings it back.
        AppRun.idle(6000);
        View video = call.findViewById(com.prilavel.sdk.R.id.gfxf_fragment);
        // The engine reports rendering from its own thread, in real time.
        assertTrue("the video area shows", AppRun.waitUntil(video::isShown));
        AppRun.tap(video);
        AppRun.idle(500);
        // The microphone toggle mutes the patient, and its button shows it.
        ConferenceButton mic = call.findViewById(com.prilavel.media.R.id.mic);
        AppRun.click(mic);
        assertTrue("muted", AppRun.waitUntil(mic::isDisabled));
        // The app's extra button on the call screen opens the consultation's chat.
        AppRun.click(call, com.prilavel.media.R.id.settings_btn);
        AppRun.idle(500);
        AppRun.clickRow(call, "Открыть чат");
        // The button starts it from the screen that began the join.
        Intent chatIntent = AppRun.next(host);
        assertEquals("3001", chatIntent.getStringExtra(ConferenceUtilsKt.EXTRA_CONFERENCE_OBJECT_ID));
        Activity chat = AppRun.open(chatIntent);
        AppRun.type(chat, R.id.et_chat_message, "Здравствуйте, доктор");
        AppRun.click(chat, R.id.chat_action_button);
        // Only the other side's answer notifies the patient, under its sender's name.
        NotificationManager notifications = chat.getSystemService(NotificationManager.class);
        assertTrue("answer arrives", AppRun.waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
        Notification answer = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("owner@127.0.0.1", answer.extras.getString(Notification.EXTRA_TITLE));
        AppRun.idle(1000);
        // The patient's message shows once, the answer once.
        assertEquals(AppRun.rows(chat).toString(), 2, Collections.frequency(AppRun.rows(chat), "Здравствуйте, доктор"));

        AppRun.click(call, com.prilavel.media.R.id.hangup);
        assertTrue("hung up", AppRun.waitUntil(() -> !PrilaVelSDK.getConferenceManager().isInConference()));
    }
}
