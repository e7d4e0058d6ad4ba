/*
 * Opens the price list's department screen, taps the Кардиология row and follows the started
 * intent to the price screen. That screen must list the ECG service with 900 among its rows.
 * showing polls a screen's rows until a text appears and fails with the visible texts and lists.
 */
package ru.elmenia.medcabinet.user;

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
import ru.elmenia.medcabinet.user.menu.PriceListDepartamentActivity;

/** The price list: departments by group, and a department's services with their prices. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PriceListTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Rows are joined with "|" and searched as one string, so the text may be part of a row or may
     * span a separator.
     */
    private static Activity showing(Activity screen, String text) throws Exception {
        boolean shown = AppRun.waitUntil(() -> String.join("|", AppRun.rows(screen)).contains(text));
        assertTrue(AppRun.visibleTexts(screen) + " " + AppRun.lists(screen), shown);
        return screen;
    }

    @Test
    public void departmentOpensItsPrices() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        // The group heading appearing is taken as the department list having loaded.
        Activity departments = showing(AppRun.open(PriceListDepartamentActivity.Companion.createIntent(RuntimeEnvironment.getApplication())), "Взрослое отделение");
        AppRun.clickRow(departments, "Кардиология");
        Intent prices = AppRun.next(departments);
        assertEquals(PriceListActivity.class.getName(), prices.getComponent().getClassName());
        String rows = String.join("|", AppRun.rows(showing(AppRun.open(prices), "ЭКГ с расшифровкой")));
        // 900 is looked for anywhere in the joined rows, not only in the ECG row.
        assertTrue(rows, rows.contains("900"));
    }
}
