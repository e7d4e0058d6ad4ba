/*
 * Feeds the messaging service a built RemoteMessage and reads the result back from the shadowed
 * NotificationManager. It also checks that a new token reaches the clinic's subscription list. The
 * service is built with Robolectric.buildService and its callbacks are called directly. A
 * preference turned off before delivery must stop the notification from being shown.
 */
package ru.elmenia.medcabinet.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.auth.SplashActivity;

/** Pushes: a message with a notification is shown and its tap opens the splash screen; the device's token goes to the clinic. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MedFirebaseMessagingServiceTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * The message is built from a Bundle of keys; gcm.n.title and gcm.n.body come back as the
     * notification's title and text, as the first test checks.
     */
    private static RemoteMessage push() {
        Bundle bundle = new Bundle();
        bundle.putString("google.message_id", "m1");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Напоминание о приёме");
        bundle.putString("gcm.n.body", "Завтра в 10:00 приём терапевта");
        bundle.putString("site_addresses", "127.0.0.1:8443");
        bundle.putString("event_type_name", "SMS_HANDLER_SCHED");
        bundle.putString("user_login", "ivanov");
        bundle.putString("rectype", "91");
        bundle.putString("recid", "3001");
        return new RemoteMessage(bundle);
    }

    /**
     * The shadow of this manager records every notification posted through it, which is what the
     * tests read.
     */
    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }

    @Test
    public void pushIsShownAndItsTapOpensTheSplashScreen() throws Exception {
        AppRun.online();
        Robolectric.buildService(MedFirebaseMessagingService.class).create().get().onMessageReceived(push());
        // get(0) expects at least one notification; with none, the test fails with an index error
        // rather than an assertion message.
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Напоминание о приёме", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Завтра в 10:00 приём терапевта", shown.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a PendingIntent; its shadow gives back the Intent it wraps, whose
        // component and extra are then checked.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.hasExtra("SplashActivity.EXTRA_NOTIFICATION_DATA"));
    }

    @Test
    public void pushIsNotShownWhenTheUserTurnedNotificationsOff() throws Exception {
        AppRun.online();
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the value is in place before the service is created
        // and handles the message.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("PREFERENCE_KEY_SHOW_NOTIFICATIONS", false).commit();
        Robolectric.buildService(MedFirebaseMessagingService.class).create().get().onMessageReceived(push());
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void newTokenIsSentToTheClinic() throws Exception {
        // Signs in first because the subscription is expected to carry the client id 1001 next to
        // the token.
        AppRun.signIn("ivanov", "Test1234");
        Robolectric.buildService(MedFirebaseMessagingService.class).create().get().onNewToken("device-token-1");
        assertTrue(AppRun.waitUntil(() -> {
            // Reads subscriptions while holding the state object's monitor, so the read doesn't
            // overlap any writer that locks the same object.
            synchronized (clinic.state()) {
                return clinic.state().subscriptions.stream().anyMatch(s -> s.get("token").equals("device-token-1") && s.get("client_id").equals("1001"));
            }
        }));
    }
}
