/*
 * Walks the reschedule flow from a visit card through the doctor list, the slot screen and the
 * confirmation, then checks the appointment records on the clinic side. Each screen is reached by
 * opening the intent the previous one started, so the steps must run in this order. The slot the
 * app chose is read from the application's session info before confirming. It is then compared
 * with the stored record's date and time.
 */
package ru.elmenia.medcabinet.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;

import clinicstub.Rec;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.doctor.DoctorListActivity;
import ru.elmenia.medcabinet.share.AddAppointService;
import ru.elmenia.protocol.ScheduleRequest;

/** J32: rescheduling a visit from its card — same branch kept, doctor and new time chosen, the visit moved on the server. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RescheduleTest {

    @Rule public final AppRun.Clinic clinic = new AppRun.Clinic();


    @Test
    public void visitIsMovedToTheNewTime() throws Exception {
        Intent visitCard = AppRun.comingVisitCard();
        ScheduleRecInfoActivity card = Robolectric.buildActivity(ScheduleRecInfoActivity.class,
                visitCard).setup().get();
        assertTrue(AppRun.waitUntil(() -> card.findViewById(R.id.btnRescheduleRecord).isShown()));
        AppRun.click(card.findViewById(R.id.btnRescheduleRecord));
        // The reschedule button asks first; the positive button of the latest alert dialog
        // accepts.
        AppRun.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));

        Activity doctors = AppRun.open(AppRun.next(card));
        assertEquals(DoctorListActivity.class, doctors.getClass());
        // The first argument is the failure message, built from the lists AppRun.lists finds on
        // the screen.
        assertTrue(AppRun.lists(doctors), AppRun.waitUntil(() -> AppRun.rows(doctors).contains("Смирнов Алексей Петрович")));
        AppRun.clickRow(doctors, "Смирнов Алексей Петрович");
        Activity slots = AppRun.open(AppRun.next(doctors));
        RecyclerView times = slots.findViewById(R.id.doctScheduleTimeRecycler);
        // The slot list must have at least one laid-out child, because the first child is then
        // taken as the new time.
        assertTrue(slots.getClass() + " " + AppRun.lists(slots), AppRun.waitUntil(() -> AppRun.rows(slots) != null && times.getChildCount() > 0));
        AppRun.click(times.getChildAt(0));
        AppRun.click(slots.findViewById(R.id.continueButton));
        Activity confirm = AppRun.open(AppRun.next(slots));
        // Read after the time is chosen and before the confirm click; it supplies the expected
        // date and time for the server record below.
        ScheduleRequest.ScheduleItem slot = ((SchedApplication) card.getApplication()).getController().getSessionInfo().getScheduleItem();
        AppRun.click(confirm.findViewById(R.id.confirmSchedule));

        assertNotNull(AppRun.next(confirm));
        Rec moved = clinic.state().appointment(3003);
        // Hour and minute are joined without zero padding on both sides, so 9 and 5 become "9:5"
        // for the slot and for the record alike.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(slot.wDate) + " " + slot.bHour + ":" + slot.bMin,
                moved.get("WORKDATE") + " " + moved.i("BHOUR") + ":" + moved.i("BMIN"));
        // Status 0 on the moved record; the card tests in this package expect -1 after a cancel
        // and 1 after a confirm.
        assertEquals(0, moved.i("_STATUS"));
        // Exactly one record for this PCODE and DCODE pair may have a non-negative status, so a
        // second live record alongside the moved one fails the test.
        assertEquals(1, clinic.state().where("APPOINTMENT", a -> a.l("PCODE") == 1003 && a.l("DCODE") == 2001 && a.i("_STATUS") >= 0).size());
    }
}
