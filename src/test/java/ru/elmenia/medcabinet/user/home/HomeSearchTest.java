/*
 * Runs the home search screen under Robolectric against the clinic stub held by the rule. Each
 * test signs in and opens the screen through search(), types into the search field and reads the
 * result rows back through AppRun. One test follows a found service from its details screen
 * through the doctor, service, time-slot and confirmation screens, then reads the appointment
 * record the stub stored. The other tests seed extra departments to check paging, find a doctor by
 * name and check the empty-result placeholder.
 */
package ru.elmenia.medcabinet.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import clinicstub.Rec;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.user.home.all.AllDoctorsActivity;

/** The home search finds doctors and services; a found service opens with its price and is booked from its card. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeSearchTest {

    /**
     * The field is per test instance, so each test gets its own stub; tests seed and read it
     * directly through clinic.state().
     */
    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Signs in first, so the search screen always opens for a signed-in patient.
     */
    private Activity search() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class));
    }

    /**
     * Joins all rows with "|" into one string, so the text may match any part of a row, for
     * example the start of a longer service name.
     */
    private static boolean shows(Activity screen, String text) throws Exception {
        return AppRun.waitUntil(() -> String.join("|", AppRun.rows(screen)).contains(text));
    }

    @Test
    public void doctorIsFoundByName() throws Exception {
        Activity search = search();
        AppRun.type(search, R.id.searchInput, "Смирнов");
        // The failure message carries the screen's visible texts and lists, so a failed wait shows
        // what was on screen instead.
        assertTrue(AppRun.visibleTexts(search) + " " + AppRun.lists(search), shows(search, "Смирнов Алексей Петрович"));
    }

    @Test
    public void foundServiceOpensWithItsPriceAndIsBooked() throws Exception {
        Activity search = search();
        // Switches the search to services before the query is typed.
        AppRun.click(search, R.id.searchEntryService);
        AppRun.type(search, R.id.searchInput, "ЭКГ");
        assertTrue(AppRun.visibleTexts(search) + " " + AppRun.lists(search), shows(search, "ЭКГ с расшифровкой"));
        AppRun.clickRow(search, "ЭКГ с расшифровкой");
        // The class name check proves that the row opened the service details and not some other
        // screen.
        Intent intent = AppRun.next(search);
        assertEquals(ServiceDetailsActivity.class.getName(), intent.getComponent().getClassName());
        Activity details = AppRun.open(intent);
        // The price is checked on the details screen before booking starts.
        boolean priced = shows(details, "от 900 ₽");
        assertTrue(AppRun.visibleTexts(details) + " " + AppRun.lists(details), priced);

        // Booking starts from the details card; each following screen is opened from the Intent
        // its predecessor started.
        AppRun.click(details, R.id.btnAppointment);
        Activity doctors = AppRun.open(AppRun.next(details));
        assertTrue(AppRun.visibleTexts(doctors).toString(), shows(doctors, "Кузнецова Ольга Игоревна"));
        AppRun.clickRow(doctors, "Кузнецова Ольга Игоревна");
        Activity services = AppRun.open(AppRun.next(doctors));
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(services).contains("ЭКГ с расшифровкой")));
        AppRun.clickRow(services, "ЭКГ с расшифровкой");
        AppRun.click(services, R.id.continueBtn);
        Activity slots = AppRun.open(AppRun.next(services));
        // The time list is looked up once; the wait needs a laid-out child before the first slot
        // can be clicked.
        RecyclerView times = slots.findViewById(R.id.doctScheduleTimeRecycler);
        assertTrue(slots.getClass() + " " + AppRun.visibleTexts(slots), AppRun.waitUntil(() -> AppRun.rows(slots) != null && times.getChildCount() > 0));
        AppRun.click(times.getChildAt(0));
        AppRun.click(slots.findViewById(R.id.continueButton));
        Activity confirm = AppRun.open(AppRun.next(slots));
        AppRun.click(confirm.findViewById(R.id.confirmSchedule));
        AppRun.next(confirm);
        // The newest APPOINTMENT record is taken as the last in the list, so index size - 1 picks
        // the visit just booked; an empty list throws here.
        Rec visit = clinic.state().list("APPOINTMENT").get(clinic.state().list("APPOINTMENT").size() - 1);
        // The visit belongs to patient code 1001, the signed-in account's own patient.
        assertEquals(1001, visit.l("PCODE"));
        // The booked service is read from the visit's first SERVICE child record.
        assertEquals("5004", visit.kids("SERVICE").get(0).get("SCHID"));
    }

    @Test
    public void itemOfAnEarlierPageOpensAfterTheNextPageLoads() throws Exception {
        // Seeds 55 departments numbered 301 to 355 whose names share the prefix typed below; the
        // two-digit suffix gives 01 to 55, and 55 is more than the 50 rows expected on the first
        // page.
        for (int i = 1; i <= 55; i++)
            clinic.state().list("DEPARTMENT").add(new Rec("DEPARTMENT").put("DEPNUM", 300 + i)
                    .put("DEPNAME", String.format("Отделение №%02d", i)).put("_FILIAL", 1));
        Activity search = search();
        AppRun.click(search, R.id.searchEntryDepartament);
        AppRun.type(search, R.id.searchInput, "Отделение №");
        RecyclerView list = search.findViewById(R.id.searchList);
        // The first page must hold exactly 50 rows before the list is scrolled.
        assertTrue(AppRun.lists(search), AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 50));
        AppRun.rows(search);
        // Scrolling far past the end should load the next page, adding the remaining 5 rows for 55
        // in all.
        list.scrollBy(0, 1_000_000);
        assertTrue(AppRun.lists(search), AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 55));
        // Back to the top, so a row from the first page is on screen when it is clicked after the
        // second page has loaded.
        list.scrollToPosition(0);
        AppRun.clickRow(search, "Отделение №01");
        Intent intent = AppRun.next(search);
        // A missing Intent is compared as null, so the test fails on the assertion and not with a
        // NullPointerException.
        assertEquals(AllDoctorsActivity.class.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    @Test
    public void nothingFoundShowsThePlaceholder() throws Exception {
        Activity search = search();
        AppRun.type(search, R.id.searchInput, "Окулист");
        // No seeded doctor or service matches this query, so the placeholder view must become
        // visible.
        assertTrue(AppRun.waitUntil(() -> search.findViewById(R.id.placeholderSearch).isShown()));
    }
}
