/*
 * Starts at the home screen, opens the menu through its bottom navigation item and picks the
 * "Назначения" row. The screen that row starts is opened from its Intent, its toolbar back arrow
 * is clicked and the screen must finish.
 */
package ru.elmenia.medcabinet.user.menu;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** A host screen opened from the menu (Назначения) closes on its toolbar's back arrow. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HostBackArrowTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void backArrowClosesTheHostScreen() throws Exception {
        Activity home = AppRun.home("ivanov", "Test1234");
        AppRun.click(home, R.id.navigation_menu);
        Activity menu = AppRun.open(AppRun.next(home));
        // The row is awaited because the menu list may fill after the screen opens.
        assertTrue(AppRun.visibleTexts(menu).toString(), AppRun.waitUntil(() -> AppRun.rows(menu).contains("Назначения")));
        AppRun.clickRow(menu, "Назначения");
        Activity screen = AppRun.open(AppRun.next(menu));
        // The back arrow is looked up inside the wait, so a view that is added after the screen
        // starts is found as well.
        assertTrue(AppRun.visibleTexts(screen).toString(), AppRun.waitUntil(() -> screen.findViewById(R.id.toolbarBack) != null));
        AppRun.click(screen, R.id.toolbarBack);
        // The message is shown only when the screen fails to finish.
        assertTrue("the screen stays open", AppRun.waitUntil(screen::isFinishing));
    }
}
