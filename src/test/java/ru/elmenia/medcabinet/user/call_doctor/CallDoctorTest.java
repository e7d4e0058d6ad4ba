/*
 * Robolectric tests of the home-call screens for one patient, signed in before each test. The list
 * and creation screens are opened straight from intents. Where a field starts another screen for a
 * result, the test opens that screen from the recorded intent, chooses a row, and hands the result
 * code and intent back with receiveResult; pick does this for the address search. New calls are
 * checked in the records the clinic rule keeps under EMRG.
 */
package ru.elmenia.medcabinet.user.call_doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;


import clinicstub.Rec;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/**
 * Home calls: the past call is listed under old entries; a new call needs every field and reaches the clinic; another
 * address is found by its city and street.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CallDoctorTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Before
    public void signIn() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
    }

    @Test
    public void pastCallIsListedUnderOldEntries() throws Exception {
        Activity list = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), CallDoctorListActivity.class));
        RecyclerView calls = list.findViewById(R.id.callsList);
        // The current list must stay empty; a fixed wait is used because there is no change to
        // wait for.
        AppRun.idle(1000);
        assertEquals(0, calls.getAdapter().getItemCount());
        AppRun.click(list, R.id.cardOldEntries);
        assertTrue(AppRun.waitUntil(() -> calls.getAdapter().getItemCount() == 1));
        // The past call's row carries its status, shown as Выполнен.
        assertTrue(AppRun.rows(list).toString(), AppRun.rows(list).contains("Выполнен"));
    }

    @Test
    public void newCallAtTheProfileAddressNeedsReasonAndPhone() throws Exception {
        // Counted first, so the new call can be read at index before once it is appended.
        int before = clinic.state().list("EMRG").size();
        Activity create = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), CallDoctorCreateActivity.class));
        View add = create.findViewById(R.id.addNewCallDoctor);
        // The sector serving the address comes from the clinic.
        assertTrue(AppRun.waitUntil(() -> ((EditText) create.findViewById(R.id.ownerEdit)).length() > 0));
        // With the sector filled but no reason chosen, adding stays disabled.
        assertFalse(add.isEnabled());

        AppRun.click(create, R.id.callReasonEdit);
        // Under Robolectric the tap does not launch the reason screen; the test opens it from the
        // recorded intent and later feeds its result back.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        Activity reasons = AppRun.open(pick.intent);
        assertTrue(AppRun.visibleTexts(reasons).toString(), AppRun.waitUntil(() -> AppRun.rows(reasons).contains("Температура выше 38")));
        AppRun.clickRow(reasons, "Температура выше 38");
        AppRun.idle(300);
        AppRun.click(reasons, R.id.continueBtn);
        shadowOf(create).receiveResult(pick.intent, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        assertTrue(add.isEnabled());
        String phone = ((EditText) create.findViewById(R.id.phoneEdit)).getText().toString();
        // Clearing the phone disables adding again; the original number is typed back so the call
        // is sent with it.
        AppRun.type(create, R.id.phoneEdit, "");
        assertFalse(add.isEnabled());
        AppRun.type(create, R.id.phoneEdit, phone);

        AppRun.click(add);
        assertTrue(AppRun.waitUntil(create::isFinishing));
        // Exactly one record is added; for example, with 2 calls before, the new one is read at
        // index 2.
        assertEquals(before + 1, clinic.state().list("EMRG").size());
        Rec call = clinic.state().list("EMRG").get(before);
        // The stored address is the profile's, ending in a comma as the clinic record holds it.
        assertEquals("Москва, ул. Лесная, 5-12,", call.get("_ADDRESS"));
        assertEquals("Вызов врача на дом", call.get("EMCALLTYPE"));
        assertEquals("Температура выше 38", call.get("_REASON"));
    }

    @Test
    public void anotherAddressTakesACityAndOneOfItsStreets() throws Exception {
        Activity create = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), CallDoctorCreateActivity.class));
        AppRun.click(create, R.id.differentAddressSwitch);
        pick(create, R.id.cityEdit, "Моск", "г Москва");
        pick(create, R.id.streetEdit, "Твер", "ул Тверская");
        assertEquals("ул Тверская", ((EditText) create.findViewById(R.id.streetEdit)).getText().toString());
        // Another city's streets are other streets: the one chosen in Moscow goes.
        pick(create, R.id.cityEdit, "Мыт", "г Мытищи");
        assertEquals("", ((EditText) create.findViewById(R.id.streetEdit)).getText().toString());
    }

    /** Taps the field, types the text on the address search it opens and hands the row chosen back. */
    private static void pick(Activity create, int field, String typed, String row) throws Exception {
        AppRun.click(create, field);
        ShadowActivity.IntentForResult search = shadowOf(create).getNextStartedActivityForResult();
        Activity screen = AppRun.open(search.intent);
        AppRun.type(screen, R.id.etSearchQuery, typed);
        // Waits until the typed text brings up the row; on timeout the message lists the visible
        // texts.
        assertTrue(AppRun.visibleTexts(screen).toString(), AppRun.waitUntil(() -> AppRun.rows(screen).contains(row)));
        AppRun.clickRow(screen, row);
        shadowOf(create).receiveResult(search.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }
}
