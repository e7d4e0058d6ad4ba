/*
 * One Robolectric test: on the signed-in home screen, the clinics strip's All link starts the full
 * list, whose search field narrows the rows by text until nothing matches and a placeholder shows.
 */
package ru.elmenia.medcabinet.user.home;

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

/** "All" on the home clinics opens the full list, which the text filter narrows. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AllListTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void allClinicsAreFilteredByText() throws Exception {
        Activity home = AppRun.home("ivanov", "Test1234");
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(home).contains("Клиника в Мытищах")));
        AppRun.click(home.findViewById(R.id.filials).findViewById(R.id.all));
        // The tap only records the started intent; the list is opened from it after its target
        // class is checked.
        Intent intent = AppRun.next(home);
        assertEquals(AllListActivity.class.getName(), intent.getComponent().getClassName());
        Activity all = AppRun.open(intent);
        // The section heading Клиники counts among the rows, along with both clinics.
        assertTrue(AppRun.rows(all).containsAll(java.util.List.of("Клиники", "Клиника на Центральной", "Клиника в Мытищах")));

        // Lower-case мытищ must still match Мытищах, so the test expects the filter to ignore
        // case.
        AppRun.type(all, R.id.etSearchQuery, "мытищ");
        assertTrue(AppRun.visibleTexts(all).toString(), AppRun.waitUntil(() -> {
            String rows = String.join("|", AppRun.rows(all));
            return rows.contains("Клиника в Мытищах") && !rows.contains("Клиника на Центральной");
        }));

        AppRun.type(all, R.id.etSearchQuery, "Казань");
        assertTrue(AppRun.waitUntil(() -> !String.join("|", AppRun.rows(all)).contains("Клиника в Мытищах")));
        // With no clinic matching Казань, the placeholder view is shown.
        assertTrue(all.findViewById(R.id.placeholder).isShown());
    }
}
