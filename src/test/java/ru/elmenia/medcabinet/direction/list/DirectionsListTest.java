/*
 * Lists the signed-in patient's referrals and waits for two rows built as "branch, service". It
 * taps the cardiology row, checks that the tap starts DirectionDetailsHostActivity, and opens it.
 * The details screen is done once its rows mention the same service.
 */
package ru.elmenia.medcabinet.direction.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.direction.details.DirectionDetailsHostActivity;

/** J39/J40: the patient's referrals, and a referral's details opened from the list. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DirectionsListTest {

    @Rule public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void referralsAreListedAndOneOpens() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity referrals = AppRun.open(DirectionsListHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        String row = "Клиника на Центральной, Консультация кардиолога";
        assertTrue(AppRun.visibleTexts(referrals) + " " + AppRun.lists(referrals),
                AppRun.waitUntil(() -> AppRun.rows(referrals).containsAll(java.util.List.of(row, "Клиника в Мытищах, Общий анализ крови"))));

        // The row is found by its exact text, the same string the wait above required.
        AppRun.clickRow(referrals, row);
        Intent open = AppRun.next(referrals);
        assertEquals(DirectionDetailsHostActivity.class.getName(), open.getComponent().getClassName());
        Activity details = AppRun.open(open);
        // The details are matched by substring over all rows, because the service name may be part
        // of a longer row text.
        assertTrue(AppRun.visibleTexts(details).toString(), AppRun.waitUntil(() ->
                AppRun.rows(details).toString().contains("Консультация кардиолога")));
    }
}
