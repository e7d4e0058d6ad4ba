package ru.elmenia.medcabinet.user.payment.offer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.user.payment.details.PaymentDetailsHostActivity;

/** The home screen's offer opens with its own description page; buying it opens the new bill. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OfferDetailTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void offerShowsItsDescriptionAndIsBought() throws Exception {
        // Without town search the home screen shows the clinic's one offer as its card.
        clinic.state().settings.put("permissions", clinic.state().settings.get("permissions").replace("searchTown,", ""));
        Activity home = AppRun.home("ivanov", "Test1234");
        assertTrue(AppRun.visibleTexts(home).toString(), AppRun.waitUntil(() -> AppRun.visibleTexts(home).contains("Чек-ап «Сердце»")));
        AppRun.click(home, R.id.containerOneService);
        Activity offer = AppRun.open(AppRun.next(home));
        assertTrue(AppRun.visibleTexts(offer).toString(), AppRun.waitUntil(() ->
                AppRun.visibleTexts(offer).stream().anyMatch(text -> text.startsWith("Купить за 4"))));
        // The description page the card loads (Robolectric's WebView shows no page, so the page itself is read).
        android.webkit.WebView description = offer.findViewById(R.id.offerWebView);
        assertTrue(AppRun.waitUntil(() -> org.robolectric.Shadows.shadowOf(description).getLastLoadedUrl() != null));
        try (InputStream page = new URL(org.robolectric.Shadows.shadowOf(description).getLastLoadedUrl()).openStream()) {
            String text = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("Консультация кардиолога, ЭКГ, анализы") && !text.contains("Приём терапевта"));
        }
        AppRun.click(offer, R.id.offerPayButton);
        assertEquals(PaymentDetailsHostActivity.class.getName(), AppRun.next(offer).getComponent().getClassName());
    }
}
