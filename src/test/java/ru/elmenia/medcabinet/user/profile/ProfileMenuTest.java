/*
 * Checks the client's profile menu under Robolectric against the rule's clinic. The menu is
 * reached from the home screen's navigation button. Then the tabs are switched, and a card's tap
 * is checked by the screen it starts.
 */
package ru.elmenia.medcabinet.user.profile;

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
import ru.elmenia.medcabinet.user.menu.faq.list.FaqsListHostActivity;

/** The client's profile menu: the header names the patient, the tabs switch the cards, a card opens its screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ProfileMenuTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Opens the menu from the home screen and waits for a card of the first tab shown, so callers
     * start from a loaded menu.
     */
    private static Activity menu() throws Exception {
        Activity home = AppRun.home("ivanov", "Test1234");
        AppRun.click(home, R.id.navigation_menu);
        Intent next = AppRun.next(home);
        assertEquals(ProfileMenuHostActivity.class.getName(), next.getComponent().getClassName());
        Activity menu = AppRun.open(next);
        boolean shown = AppRun.waitUntil(() -> AppRun.rows(menu).contains("Давление"));
        assertTrue(AppRun.visibleTexts(menu) + " " + AppRun.lists(menu), shown);
        return menu;
    }

    @Test
    public void tabsShowTheirCardsAndACardOpensItsScreen() throws Exception {
        Activity menu = menu();
        // The header shows the signed-in patient's surname.
        assertTrue(AppRun.visibleTexts(menu).toString(), AppRun.visibleTexts(menu).toString().contains("Иванов"));
        // Each tab swaps the card list, so the check polls for a card of that tab.
        AppRun.click(menu, R.id.tvTabSettings);
        assertTrue(AppRun.visibleTexts(menu).toString(), AppRun.waitUntil(() -> AppRun.rows(menu).contains("Вход по отпечатку")));
        AppRun.click(menu, R.id.tvTabAdditional);
        assertTrue(AppRun.visibleTexts(menu).toString(), AppRun.waitUntil(() -> AppRun.rows(menu).contains("Вопросы и ответы")));
        AppRun.clickRow(menu, "Вопросы и ответы");
        // Only the started intent's target is checked; the FAQ screen is not opened.
        assertEquals(FaqsListHostActivity.class.getName(), AppRun.next(menu).getComponent().getClassName());
    }
}
