/*
 * Robolectric tests of the home screen for a clinic whose permissions lack town search and clinic
 * booking. home edits the clinic rule's settings, signs in, and waits for the Онлайн tile and the
 * heart check-up offer. Its argument sets onlineEsiaAuth: 0 for booking directly, 1 for the
 * government sign-in dialog. The booking test walks through online services, department, doctor,
 * slot and confirmation to the after-booking screen.
 */
package ru.elmenia.medcabinet.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.user.payment.offer.OfferDetailActivity;

/**
 * A clinic without town search and clinic booking shows its offers and the online tile on the home screen:
 * the online tile lists the online services, where a video visit is booked (its after-booking screen names no room), or
 * first asks for the government sign-in when the clinic requires it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeOnlineTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    private Activity home(int onlineEsiaAuth) throws Exception {
        String permissions = clinic.state().settings.get("permissions");
        // replace removes only the exact substring, both names in this order with the trailing
        // comma; a permissions string without it is left as it is.
        clinic.state().settings.put("permissions", permissions.replace("searchTown,filialReservation,", ""))
                .put("onlineEsiaAuth", onlineEsiaAuth);
        Activity home = AppRun.home("ivanov", "Test1234");
        // The message shows the visible texts and lists if the two rows never appear.
        assertTrue(AppRun.visibleTexts(home) + " " + AppRun.lists(home), AppRun.waitUntil(() ->
                AppRun.rows(home).containsAll(java.util.List.of("Онлайн", "Чек-ап «Сердце»"))));
        return home;
    }

    @Test
    public void onlineTileListsOnlineServicesAndBooksAVideoVisit() throws Exception {
        Activity home = home(0);
        AppRun.clickRow(home, "Онлайн");
        Intent intent = AppRun.next(home);
        // The tap is checked by the class of the intent it records, before that screen is opened.
        assertEquals(OnlineServicesActivity.class.getName(), intent.getComponent().getClassName());
        Activity online = AppRun.open(intent);
        assertTrue(AppRun.rows(online).containsAll(java.util.List.of("Онлайн-консультации", "Дежурный терапевт онлайн")));

        AppRun.clickRow(online, "Онлайн-консультации");
        // Each screen on the way is opened from the intent its tap records.
        Activity departments = AppRun.open(AppRun.next(online));
        AppRun.clickRow(departments, "Терапия");
        Activity doctors = AppRun.open(AppRun.next(departments));
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(doctors).contains("Смирнов Алексей Петрович")));
        AppRun.clickRow(doctors, "Смирнов Алексей Петрович");
        Activity slots = AppRun.open(AppRun.next(doctors));
        RecyclerView times = slots.findViewById(R.id.doctScheduleTimeRecycler);
        // Waits for both the rows and at least one time slot before tapping the first slot.
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(slots) != null && times.getChildCount() > 0));
        AppRun.click(times.getChildAt(0));
        AppRun.click(slots.findViewById(R.id.continueButton));
        Activity confirm = AppRun.open(AppRun.next(slots));
        AppRun.click(confirm.findViewById(R.id.confirmSchedule));
        Activity after = AppRun.open(AppRun.next(confirm));
        // A video visit has no room.
        assertEquals("Онлайн-консультации", ((TextView) after.findViewById(R.id.schedule_redirect_filial_value)).getText().toString());
    }

    @Test
    public void onlineTileAsksForGovernmentSignIn() throws Exception {
        Activity home = home(1);
        AppRun.clickRow(home, "Онлайн");
        // Polled by fragment tag, since the dialog is added after the tap.
        assertTrue(AppRun.waitUntil(() ->
                ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("online_esia_dialog") != null));
    }

    @Test
    public void homeOfferOpens() throws Exception {
        Activity home = home(0);
        AppRun.clickRow(home, "Чек-ап «Сердце»");
        Intent intent = AppRun.next(home);
        assertEquals(OfferDetailActivity.class.getName(), intent.getComponent().getClassName());
        // 5 000 ₽ less its 20 % discount.
        Activity offer = AppRun.open(intent);
        // 5 000 less 20 % is 4 000, so the buy text starts with Купить за 4, however the number is
        // grouped.
        assertTrue(AppRun.visibleTexts(offer).toString(), AppRun.waitUntil(() ->
                AppRun.visibleTexts(offer).stream().anyMatch(text -> text.startsWith("Купить за 4"))));
    }
}
