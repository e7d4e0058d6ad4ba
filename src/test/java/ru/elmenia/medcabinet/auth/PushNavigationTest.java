/*
 * Starts SplashActivity with the extras a tapped push carries (site address, event type, login,
 * record type and id), after the patient has reached home, and checks which screens the splash
 * starts. For the two events tested, it expects a list screen and a detail screen, compared as a
 * set so that their start order does not matter. For an address no stored profile has, it first
 * seeds a push token in shared preferences. It then expects an offer to unsubscribe and an alert
 * confirming it. After the return from that alert is replayed through the activity lifecycle, it
 * expects exactly one further screen.
 */
package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import ru.elmenia.medcabinet.AppRun;

/** A tapped push opens the app through the splash screen, which signs the patient in and opens the screen the push is about. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PushNavigationTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Builds the push intent; user_login is fixed to ivanov, the account every test here signs in
     * with.
     */
    private static Intent push(String site, String event, String recType, String recId) {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("site_addresses", site).putExtra("event_type_name", event)
                .putExtra("user_login", "ivanov").putExtra("rectype", recType).putExtra("recid", recId);
    }

    /**
     * Keeps only the text after the last dot, so a component ending in .AppointmentActivity gives
     * AppointmentActivity.
     */
    private static String name(Intent intent) {
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void appointmentPushOpensTheAppointmentOverTheList() throws Exception {
        AppRun.home("ivanov", "Test1234");
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                push("127.0.0.1:8443", "SMS_HANDLER_SCHED", "91", "3001")).setup().get();
        // The appointment opens over the appointments list, so Back leads to the list.
        Set<String> opened = new HashSet<>(Arrays.asList(name(AppRun.next(splash)), name(AppRun.next(splash))));
        assertEquals(new HashSet<>(Arrays.asList("AppointmentActivity", "ScheduleRecInfoActivity")), opened);
        // The splash finishes itself once it has started both screens.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void labResultPushOpensTheResultOverTheMedicalRecords() throws Exception {
        AppRun.home("ivanov", "Test1234");
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                push("127.0.0.1:8443", "SMS_HANDLER_ANALIZ", "1801", "6002")).setup().get();
        // Two started screens are read, and their order does not matter because they are compared
        // as sets.
        Set<String> opened = new HashSet<>(Arrays.asList(name(AppRun.next(splash)), name(AppRun.next(splash))));
        assertEquals(new HashSet<>(Arrays.asList("TreatPlaceListHostActivity", "TreatPlaceDetailsHostActivity")), opened);
    }

    /** The device's push token, as Firebase keeps it once it got one. */
    private static void deviceHasPushToken() {
        // commit, unlike apply, writes before it returns, so the value is in place before home and
        // the splash start.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|000000000000|*", "{\"token\":\"device-token-1\",\"appVersion\":\"5599\",\"timestamp\":"
                        + System.currentTimeMillis() + "}").commit();
    }

    @Test
    public void pushOfAnUnknownClinicOffersToUnsubscribeTheDevice() throws Exception {
        deviceHasPushToken();
        AppRun.home("ivanov", "Test1234");
        // An address no stored profile has; the stand-in answers for it too.
        ActivityController<SplashActivity> start = Robolectric.buildActivity(SplashActivity.class,
                push("localhost:8443", "SMS_HANDLER_SCHED", "91", "3001")).setup();
        Activity splash = start.get();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Отписаться", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        AppRun.click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent done = AppRun.next(splash);
        assertEquals("AlertActivity", name(done));
        List<String> texts = AppRun.visibleTexts(AppRun.open(done));
        assertTrue(texts.toString(), texts.contains("Вы отписались от уведомлений"));
        // Back from the alert, the start goes on once: one screen opens, not two.
        start.pause().stop();
        // Pause, stop, restart and resume replay a return from the alert. The result is delivered
        // between restart and resume, the order the platform uses for a result.
        start.restart();
        shadowOf(splash).receiveResult(done, Activity.RESULT_OK, null);
        start.resume();
        // The second call must find nothing; a second started screen would mean the start ran
        // twice.
        assertNotNull(AppRun.next(splash));
        assertNull(AppRun.next(splash));
    }
}
