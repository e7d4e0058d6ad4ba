package ru.elmenia.medcabinet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** "Contact us" on the home screen shows the clinic's phone and e-mail; the phone opens the dialer, the clinics link the clinics. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ContactOfUsTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void clinicPhoneIsDialled() throws Exception {
        Activity home = AppRun.home("ivanov", "Test1234");
        assertTrue(AppRun.waitUntil(() -> home.findViewById(R.id.btnCallToUs).isShown()));
        AppRun.click(home, R.id.btnCallToUs);
        Intent intent = AppRun.next(home);
        assertEquals(ContactOfUsActivity.class.getName(), intent.getComponent().getClassName());
        Activity contacts = AppRun.open(intent);
        assertTrue(AppRun.visibleTexts(contacts).toString(), AppRun.waitUntil(() ->
                AppRun.visibleTexts(contacts).containsAll(java.util.List.of("+7 (495) 000-00-00", "info@clinic.test"))));
        AppRun.click(contacts, R.id.tvPhone);
        Intent dial = org.robolectric.Shadows.shadowOf(contacts).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+7 (495) 000-00-00", dial.getData().toString());

        AppRun.click(contacts, R.id.tvClinicContacts);
        Activity clinics = AppRun.open(AppRun.next(contacts));
        assertTrue(AppRun.visibleTexts(clinics).toString(), AppRun.waitUntil(() -> AppRun.rows(clinics).contains("Клиника на Центральной")));
    }
}
