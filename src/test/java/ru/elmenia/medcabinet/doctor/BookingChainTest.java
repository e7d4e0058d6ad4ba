/*
 * Walks Petrova's booking from the home screen's branch list to the confirmation screen through
 * one shared helper. The tests then confirm and check the server. One test checks the order's sum,
 * the calendar insert and the payment link. Another adds a clashing appointment first and expects
 * a refusal. The map test removes town search from the clinic's permissions, taps a branch's
 * placemark and expects that branch's departments. Server records are read through the rule's
 * state, and the calendar goes to a registered stub provider.
 */
package ru.elmenia.medcabinet.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import clinicstub.Rec;
import devicestub.DeviceCalendar;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.mapview.MapView;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.DepartmentListNewActivity;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.schedule.ScheduleRecRedirectActivity;
import ru.elmenia.medcabinet.schedule.recordtodoctor.RecordToDoctorActivity;
import ru.elmenia.medcabinet.share.AddAppointService;
import ru.elmenia.medcabinet.share.AlertActivity;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medcabinet.user.payment.process.PaymentProcessActivity;
import ru.elmenia.protocol.ScheduleRequest;

/**
 * J17–J25, J27: from the home screen's branch list to a reserved visit — branch card, the branch's doctors, the
 * cardiologist's optional services, her first free slot, confirmation, the after-booking screen and its payment page.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BookingChainTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();


    /** Petrova books the services with Kuznetsova at the first free time; returns the confirmation screen. */
    private Activity toConfirmation(String... chosen) throws Exception {
        Activity home = AppRun.home("petrova", "Test5678");
        View filials = home.findViewById(R.id.filials);
        assertTrue(AppRun.waitUntil(filials::isShown));
        // The "all" control is looked up inside the filials block, since the same id may appear in
        // other parts of the home screen.
        AppRun.click(filials.findViewById(R.id.all));
        Activity branches = AppRun.open(AppRun.next(home));
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(branches).contains("Клиника на Центральной")));
        AppRun.clickRow(branches, "Клиника на Центральной");
        Activity branch = AppRun.open(AppRun.next(branches));
        AppRun.clickRow(branch, "Записаться");
        Activity doctors = AppRun.open(AppRun.next(branch));
        assertTrue(AppRun.lists(doctors), AppRun.waitUntil(() -> AppRun.rows(doctors).contains("Кузнецова Ольга Игоревна")));
        AppRun.clickRow(doctors, "Кузнецова Ольга Игоревна");
        Activity services = AppRun.open(AppRun.next(doctors));
        // Choosing the cardiologist leads to her price list, not straight to her schedule.
        assertEquals(DoctorPriceListActivity.class, services.getClass());
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(services).contains("ЭКГ с расшифровкой")));
        for (String service : chosen) AppRun.clickRow(services, service);
        AppRun.click(services, R.id.continueBtn);
        Activity slots = AppRun.open(AppRun.next(services));
        RecyclerView times = slots.findViewById(R.id.doctScheduleTimeRecycler);
        assertTrue(AppRun.lists(slots), AppRun.waitUntil(() -> AppRun.rows(slots) != null && times.getChildCount() > 0));
        // The first laid-out child of the time list is the first free slot shown.
        AppRun.click(times.getChildAt(0));
        AppRun.click(slots.findViewById(R.id.continueButton));
        return AppRun.open(AppRun.next(slots));
    }

    /** Petrova's visits to Kuznetsova on the server. */
    private List<Rec> petrovasVisits() {
        List<Rec> visits = new ArrayList<>();
        // A new list is built on each call, so every call re-reads the server state at that
        // moment.
        for (Rec a : clinic.state().list("APPOINTMENT")) if (a.l("PCODE") == 1003 && a.l("DCODE") == 2002) visits.add(a);
        return visits;
    }

    @Test
    public void visitIsReservedWithTheChosenServiceAndCanBePaid() throws Exception {
        // The shared event list is emptied first, so the count of 1 below means only this visit's
        // event.
        DeviceCalendar.events.clear();
        // Registering the stub under CalendarContract.AUTHORITY routes the app's calendar inserts
        // to DeviceCalendar.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        Activity confirm = toConfirmation("ЭКГ с расшифровкой", "Чек-ап «Сердце»");
        List<String> texts = AppRun.visibleTexts(confirm);
        // The chosen services appear as one text, joined by a newline in the order they were
        // tapped.
        assertTrue(texts.toString(), texts.contains("Кузнецова Ольга Игоревна") && texts.contains("ЭКГ с расшифровкой\nЧек-ап «Сердце»"));
        // The delta of 0.0 demands the exact sum held in the session for the two services.
        assertEquals(5900.0, ((SchedApplication) confirm.getApplication()).getController().getSessionInfo().getTotalSum(), 0.0);

        AppRun.click(confirm.findViewById(R.id.confirmSchedule));

        Activity after = AppRun.open(AppRun.next(confirm));
        assertEquals(ScheduleRecRedirectActivity.class, after.getClass());
        assertEquals(1, petrovasVisits().size());
        // The visit carries its services as child SERVICE records; the first one's SCHID is
        // checked.
        assertEquals("5004", petrovasVisits().get(0).kids("SERVICE").get(0).get("SCHID"));
        // The bill is the sum the visit was confirmed at.
        assertEquals(5900.0, clinic.state().order(petrovasVisits().get(0).l("ORDERID")).d("PAYAMOUNT"), 0.0);
        // The calendar permission is granted: the screen offers the calendar, and the visit goes into it.
        assertTrue(AppRun.visibleTexts(after).toString(), AppRun.waitUntil(() -> AppRun.visibleTexts(after).contains("Добавить в календарь")));
        // The calendar card is tapped only after its label is visible, that is, once the screen
        // has offered it.
        AppRun.click(after, R.id.cardAddToCalendar);
        assertTrue(AppRun.waitUntil(() -> DeviceCalendar.events.size() == 1));

        AppRun.clickRow(after, "Оплатить");
        Intent pay = AppRun.next(after);
        assertEquals(PaymentProcessActivity.class.getName(), pay.getComponent().getClassName());
        String url = pay.getStringExtra("PaymentProcessActivity.EXTRA_PAYMENT_URL");
        // The payment address is built on the clinic's own base address, the same one the stub
        // serves on.
        assertTrue(url, url.startsWith("https://127.0.0.1:8443/api/payment?"));
    }

    @Test
    public void slotTakenMeanwhileIsRefused() throws Exception {
        Activity confirm = toConfirmation("ЭКГ с расшифровкой");
        // The slot the session is about to confirm is read back, so the clash uses exactly its
        // date and times.
        ScheduleRequest.ScheduleItem slot = ((SchedApplication) confirm.getApplication()).getController().getSessionInfo().getScheduleItem();
        synchronized (clinic.state()) {
            // Another patient's appointment with the same doctor, date and hours is added under
            // the state lock. WORKDATE uses the yyyyMMdd form of the slot's date.
            clinic.state().list("APPOINTMENT").add(new Rec("APPOINTMENT").put("SCHEDID", 3999).put("PCODE", 1001).put("DCODE", 2002)
                    .put("DEPNUM", 102).put("FILIAL", 1).put("WORKDATE", new SimpleDateFormat("yyyyMMdd").format(slot.wDate))
                    .put("BHOUR", slot.bHour).put("BMIN", slot.bMin).put("FHOUR", slot.fHour).put("FMIN", slot.fMin).put("_STATUS", 0));
        }

        AppRun.click(confirm.findViewById(R.id.confirmSchedule));

        Intent next = AppRun.next(confirm);
        assertEquals(AlertActivity.class.getName(), next.getComponent().getClassName());
        Activity alert = AppRun.open(next);
        assertTrue(AppRun.visibleTexts(alert).toString(), AppRun.visibleTexts(alert).contains("Выбранное время уже занято"));
        // The refusal leaves no visit for Petrova, so nothing was half-booked.
        assertTrue(petrovasVisits().isEmpty());
    }

    /** J17 on the map (a clinic without town search): the clinics' placemarks; a placemark's tap shows its clinic, whose action opens its departments. */
    @Test
    public void placemarkOnTheMapOpensItsClinic() throws Exception {
        // Only a "searchTown," entry followed by a comma is removed; if the string has no such
        // entry it stays unchanged.
        clinic.state().settings.put("permissions", clinic.state().settings.get("permissions").replace("searchTown,", ""));
        Activity home = AppRun.home("ivanov", "Test1234");
        AppRun.click(home, R.id.recordBySearch);
        Activity search = AppRun.open(AppRun.next(home));
        assertEquals(RecordToDoctorActivity.class, search.getClass());
        assertTrue(AppRun.waitUntil(() -> search.findViewById(R.id.showOnMapModeLayout).isShown()));
        AppRun.click(search, R.id.showOnMapModeLayout);
        // The map is drawn once into an offscreen bitmap the size of the window before its
        // projection is queried.
        MapView map = AppRun.reachable(search.findViewById(R.id.map));
        View screen = search.getWindow().getDecorView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        double[] at = null;
        for (Rec filial : clinic.state().list("FILIAL")) {
            double[] xy = map.getMap().toScreen(new Point(filial.d("LATITUDE"), filial.d("LONGTITUDE")));
            // Each branch's placemark must project strictly inside the map view, with its name as
            // the failure message.
            assertTrue(filial.get("FNAME"), xy[0] > 0 && xy[0] < map.getWidth() && xy[1] > 0 && xy[1] < map.getHeight());
            // Remembers the Mytishchi branch's screen point. If that branch is missing, at stays
            // null and the tap below throws.
            if (filial.get("FNAME").equals("Клиника в Мытищах")) at = xy;
        }
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap on the placemark.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) at[0], (float) at[1], 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, (float) at[0], (float) at[1], 0));
        assertTrue(AppRun.visibleTexts(search).toString(), AppRun.waitUntil(() -> AppRun.visibleTexts(search).contains("Клиника в Мытищах")));
        AppRun.click(search, R.id.action);
        assertEquals(DepartmentListNewActivity.class.getName(), AppRun.next(search).getComponent().getClassName());
        // The tap also set the session's branch, which the departments screen relies on.
        assertEquals("Клиника в Мытищах", ((SchedApplication) search.getApplication()).getController().getSessionInfo().getFilialItem().fName);
    }
}
