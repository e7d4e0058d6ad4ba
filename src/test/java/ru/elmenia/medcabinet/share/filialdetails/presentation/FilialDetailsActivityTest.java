/*
 * Opens a branch card by FilialId, waits for its address and checks its contact texts. It then
 * taps the address, the e-mail and the feedback link in turn and inspects the intent each tap
 * starts. Each tap's intent is read by started, one at a time and in tap order.
 */
package ru.elmenia.medcabinet.share.filialdetails.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.domain.filial.entity.FilialId;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** J21: a branch's card shows its contacts; the address opens the map, the e-mail the mail app and the feedback link the branch's form. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FilialDetailsActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * The one-element array lets the lambda keep the intent it polls for; the result stays null if
     * nothing was started within the wait.
     */
    private static Intent started(Activity screen) throws Exception {
        Intent[] found = new Intent[1];
        AppRun.waitUntil(() -> (found[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return found[0];
    }

    @Test
    public void cardShowsContactsAndOpensMapAndMail() throws Exception {
        Activity home = AppRun.signIn("petrova", "Test5678");
        // The first part of this FilialId, "1", is also the filial parameter the feedback link is
        // expected to carry.
        Activity card = AppRun.open(FilialDetailsActivity.Companion.getIntent(home, new FilialId("1", "0")));
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(card).contains("Москва, ул. Центральная, 1")));
        assertTrue(AppRun.visibleTexts(card).toString(), AppRun.visibleTexts(card).containsAll(
                java.util.List.of("Клиника на Центральной", "+74950000001", "center@clinic.test", "Пн-Пт 8:00-20:00")));

        AppRun.click(card.findViewById(R.id.tvAddress));
        Intent map = started(card);
        assertNotNull(map);
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the geo: scheme is checked, not what follows it.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:"));

        AppRun.click(card.findViewById(R.id.tvEmail));
        Intent mail = started(card);
        assertNotNull(mail);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The scheme-specific part is the text after "mailto:", which here must be the branch's
        // address exactly.
        assertEquals("center@clinic.test", mail.getData().getSchemeSpecificPart());

        AppRun.click(card.findViewById(R.id.tvFeedbackEmail));
        Intent feedback = started(card);
        assertNotNull(feedback);
        // The feedback intent is checked only for its filial query parameter.
        assertEquals("1", feedback.getData().getQueryParameter("filial"));
    }
}
