/*
 * Signs in, opens the account management screen through its createIntent and expects the contact
 * on record among the visible texts.
 */
package ru.elmenia.medcabinet.user.menu.account.management;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountManagementHostActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void accountShowsTheContactsOnRecord() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity screen = Robolectric.buildActivity(AccountManagementHostActivity.class,
                AccountManagementHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The failure message lists the visible texts found.
        assertTrue(AppRun.visibleTexts(screen).toString(),
                AppRun.waitUntil(() -> AppRun.visibleTexts(screen).contains("ivanov@example.test")));
    }
}
