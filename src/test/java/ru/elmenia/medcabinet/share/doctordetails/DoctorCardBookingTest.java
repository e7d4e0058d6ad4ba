/*
 * Goes from a search to the doctor's card and from its book button to the slot screen, once for an
 * in-person visit and once online. slotsFromCard holds the whole path and every assertion; the two
 * tests only choose the mode. Each step opens the intent the previous screen started.
 */
package ru.elmenia.medcabinet.share.doctordetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.doctor.DoctScheduleNewActivity;
import ru.elmenia.medcabinet.share.doctordetails.presentation.DoctorDetailsActivity;
import ru.elmenia.medcabinet.user.home.HomeSearchActivity;

/**
 * J20: the card of a doctor found by the search, who is listed both for visits and online, shows the average of the
 * patients' marks on their ten-point scale and books either way: its button opens the slot screen with the doctor's free times.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DoctorCardBookingTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Returns the slot screen once its time list has a child, though both tests ignore the
     * returned value.
     */
    private Activity slotsFromCard(boolean online) throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity search = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), HomeSearchActivity.class));
        AppRun.type(search, R.id.searchInput, "Смирнов");
        // Rows are joined with "|" so a single contains check covers every row.
        assertTrue(AppRun.waitUntil(() -> String.join("|", AppRun.rows(search)).contains("Смирнов Алексей Петрович")));
        AppRun.clickRow(search, "Смирнов Алексей Петрович");
        Activity card = AppRun.open(AppRun.next(search));
        assertEquals(DoctorDetailsActivity.class, card.getClass());
        View book = card.findViewById(R.id.recordToDoctorBtn);
        // The book button is waited for because it isn't shown at once; failure messages print the
        // card's visible texts.
        assertTrue(AppRun.visibleTexts(card).toString(), AppRun.waitUntil(book::isShown));
        assertTrue(AppRun.visibleTexts(card).toString(), String.join("", AppRun.visibleTexts(card)).contains("9.0\u00a0/ 10рейтинг"));
        // The switch is flipped before the button is looked up by text, because the online mode
        // expects the caption with "онлайн".
        if (online) AppRun.click(card, R.id.switchOnline);
        AppRun.clickText(card, online ? "Записаться онлайн" : "Записаться");
        Activity slots = AppRun.open(AppRun.next(card));
        assertEquals(DoctScheduleNewActivity.class, slots.getClass());
        assertTrue(AppRun.visibleTexts(slots).toString(), AppRun.visibleTexts(slots).contains("Запись на приём"));
        RecyclerView times = slots.findViewById(R.id.doctScheduleTimeRecycler);
        // The slot list counts as filled when rows(slots) is non-null and the recycler has at
        // least one child laid out.
        assertTrue(AppRun.visibleTexts(slots) + " " + AppRun.lists(slots),
                AppRun.waitUntil(() -> AppRun.rows(slots) != null && times.getChildCount() > 0));
        return slots;
    }

    @Test
    public void bookingFromTheCardShowsFreeTimes() throws Exception {
        slotsFromCard(false);
    }

    @Test
    public void onlineBookingFromTheCardShowsFreeTimes() throws Exception {
        slotsFromCard(true);
    }
}
