/*
 * Opens the app information screen after sign-in, taps the copy control and expects the app's
 * version and build text in the clipboard's first item. It then taps the privacy text and expects
 * a VIEW Intent whose data points to the clinic server the tests run against.
 */
package ru.elmenia.medcabinet.user.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppInformationActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void deviceInfoIsCopiedAndPrivacyPolicyOpens() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity screen = Robolectric.buildActivity(AppInformationActivity.class,
                AppInformationActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Gives the screen time to fill its fields before the copy control is tapped.
        AppRun.idle(500);

        AppRun.click(screen, R.id.informationCopy);
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        // Only the first item of the primary clip is read, and the text only has to contain the
        // version string.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("2.6.28 (5599)"));

        AppRun.click(screen, R.id.privacyText);
        // The started Intent is read straight from the Robolectric shadow, with no AppRun helper.
        Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // Only the start of the URL is checked, so its path and query may vary.
        assertTrue(next.getDataString(), next.getDataString().startsWith("https://127.0.0.1:8443"));
    }
}
