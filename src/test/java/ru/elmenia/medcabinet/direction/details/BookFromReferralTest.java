/*
 * Opens referral 6101's details as the signed-in patient, books through its make-appointment
 * button and checks the resulting APPOINTMENT in the stub's state. That record carries referral id
 * 6101 and doctor code 2002, and has no ORDERID. Its referral then has ALLOWSCHED 0. Referral
 * 6102, once its details load, shows no booking button.
 */
package ru.elmenia.medcabinet.direction.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import clinicstub.Rec;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.AddAppointService;

/** J28: "make appointment" on a referral leads to its doctor's free times, and the visit is reserved with the referral. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BookFromReferralTest {

    @Rule public final AppRun.Clinic clinic = new AppRun.Clinic();


    @Test
    public void referralBookingReservesTheReferredDoctorWithTheReferral() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        // The details screen is opened directly by referral id, skipping the list.
        Activity details = AppRun.open(DirectionDetailsHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 6101L));
        View book = details.findViewById(R.id.btnMakeAppointment);
        // The screen's visible texts are the failure message, so a missing button shows what was
        // on screen instead.
        assertTrue(AppRun.visibleTexts(details).toString(), AppRun.waitUntil(book::isShown));

        AppRun.click(book);

        Activity slots = AppRun.open(AppRun.next(details));
        RecyclerView times = slots.findViewById(R.id.doctScheduleTimeRecycler);
        // Waits until the slot screen has list rows and the time recycler has at least one child
        // laid out, so getChildAt(0) below is not null.
        assertTrue(slots.getClass() + " " + AppRun.lists(slots), AppRun.waitUntil(() -> AppRun.rows(slots) != null && times.getChildCount() > 0));
        AppRun.click(times.getChildAt(0));
        AppRun.click(slots.findViewById(R.id.continueButton));
        Activity confirm = AppRun.open(AppRun.next(slots));
        assertTrue(AppRun.visibleTexts(confirm).toString(), AppRun.visibleTexts(confirm).contains("Кузнецова Ольга Игоревна"));
        AppRun.click(confirm.findViewById(R.id.confirmSchedule));

        // The intent started after confirming is not inspected; the booking's result is checked in
        // the server state instead.
        AppRun.next(confirm);
        Rec visit = null;
        // Keeps the last APPOINTMENT whose REFID is "6101". If none exists, visit stays null and
        // the next assertion throws.
        for (Rec a : clinic.state().list("APPOINTMENT")) if ("6101".equals(a.get("REFID"))) visit = a;
        // 2002 is the doctor code that BookingChainTest pairs with Kuznetsova, who was shown on
        // the confirmation screen.
        assertEquals(2002, visit.l("DCODE"));
        assertEquals(1001, visit.l("PCODE"));
        // Her services are chosen, not her default one: the confirmation showed no sum and none is billed.
        assertFalse(visit.has("ORDERID"));
        // Booking consumes the referral: its ALLOWSCHED flag reads 0 afterwards.
        assertEquals(0, clinic.state().find("REFERRAL", "REFID", "6101").i("ALLOWSCHED"));
    }

    @Test
    public void completedReferralOffersNoBooking() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity details = AppRun.open(DirectionDetailsHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), 6102L));
        // The assertion runs only after the details list shows the referral's service, so the
        // button check below reads a loaded screen.
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(details).toString().contains("Общий анализ крови")));
        assertFalse(details.findViewById(R.id.btnMakeAppointment).isShown());
    }
}
