package ru.elmenia.medframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.prilavel.sdk.PrilaVelSDK;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.common.utils.ConferenceUtilsKt;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/**
 * The patient joins the online consultation of an appointment from the app: the clinic opens the
 * conference, ConferenceManager starts the SDK, logs in and joins; the call screen's extra button
 * opens the chat, a message sent there comes back, and the patient hangs up.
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
    }

    @Test
    public void patientJoinsConsultationChatsAndHangsUp() throws Exception {
        Activity host = AppRun.signIn("ivanov", "Test1234");
        ConferenceUtilsKt.executeOnlineInner((FragmentActivity) host, "3001", false);
        // The SDK asks for the microphone and camera, then opens the call screen.
        Activity permissions = AppRun.open(AppRun.next(host));
        Activity call = AppRun.open(AppRun.next(permissions));
        assertTrue("joined", AppRun.waitUntil(() -> PrilaVelSDK.getConferenceManager().isInConference()));

        AppRun.idle(1000);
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
        // The engine hands the message back as received: the app notifies the patient of it.
        NotificationManager notifications = chat.getSystemService(NotificationManager.class);
        assertTrue("message arrives", AppRun.waitUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));

        AppRun.click(call, com.prilavel.media.R.id.hangup);
        assertTrue("hung up", AppRun.waitUntil(() -> !PrilaVelSDK.getConferenceManager().isInConference()));
    }
}
