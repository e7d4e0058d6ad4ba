/*
 * Checks the bottom navigation of the signed-in screens: the payments tab's badge count, and the
 * move to another section, which starts that section's activity and finishes the current one. It
 * also checks the offline case, where a tab tap changes nothing. Started intents are compared by
 * their simple class name.
 */
package ru.elmenia.medcabinet.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** The bottom navigation of the main screens: the unpaid-bills badge and the switch between sections. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BottomNavigationTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void badgeCountsTheUnpaidBillAndTabsSwitchSections() throws Exception {
        Activity home = AppRun.home("ivanov", "Test1234");
        BottomNavigationView nav = home.findViewById(R.id.navigation);
        // The badge may be absent or hidden at first, so both conditions are polled before its
        // number is read.
        assertTrue(AppRun.waitUntil(() -> nav.getBadge(R.id.navigation_payments) != null
                && nav.getBadge(R.id.navigation_payments).isVisible()));
        BadgeDrawable badge = nav.getBadge(R.id.navigation_payments);
        // One unpaid bill in the clinic data gives a badge number of 1.
        assertEquals(1, badge.getNumber());

        AppRun.click(home, R.id.navigation_payments);
        Intent payments = AppRun.next(home);
        // The regex removes everything up to the last dot, so, for example,
        // "a.b.PaymentsHostActivity" becomes "PaymentsHostActivity" whatever package prefix
        // getShortClassName leaves.
        assertEquals("PaymentsHostActivity", payments.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // Switching sections finishes the screen being left rather than keeping it underneath.
        assertTrue(home.isFinishing());

        Activity section = AppRun.open(payments);
        BottomNavigationView sectionNav = section.findViewById(R.id.navigation);
        // The section that was opened marks its own tab as selected.
        assertEquals(R.id.navigation_payments, sectionNav.getSelectedItemId());
        AppRun.click(section, R.id.navigation_schedule);
        assertEquals("AppointmentActivity", AppRun.next(section).getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    @Test
    public void offlineTheTabsStayPut() throws Exception {
        Activity home = AppRun.home("ivanov", "Test1234");
        ConnectivityManager manager = home.getSystemService(ConnectivityManager.class);
        // Empty network capabilities on the active network make the device look offline to the
        // app.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        BottomNavigationView nav = home.findViewById(R.id.navigation);
        AppRun.click(home, R.id.navigation_payments);
        // Offline, the tap is refused: the home tab stays selected and home keeps running.
        assertEquals(R.id.navigation_home, nav.getSelectedItemId());
        assertFalse(home.isFinishing());
    }
}
