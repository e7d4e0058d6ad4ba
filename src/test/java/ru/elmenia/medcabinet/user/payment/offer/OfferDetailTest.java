package ru.elmenia.medcabinet.user.payment.offer;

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

import ru.elmenia.common.models.OfferDetailModel;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.user.payment.details.PaymentDetailsHostActivity;

/** A promo offer opens with its discounted price; buying it opens the new bill. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OfferDetailTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void offerShowsItsPriceAndIsBought() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetailActivity.class)
                .putExtra("OFFER_DETAIL_MODEL", new OfferDetailModel("m-offer", "5007", "Чек-ап «Сердце»", 4000.0, "1"));
        Activity offer = AppRun.open(intent);
        assertTrue(AppRun.visibleTexts(offer).toString(), AppRun.waitUntil(() -> AppRun.visibleTexts(offer).contains("Чек-ап «Сердце»")
                && AppRun.visibleTexts(offer).stream().anyMatch(text -> text.startsWith("Купить за 4"))));
        // The offer's description opens in its page (after its picture is asked of Picasso).
        android.webkit.WebView description = offer.findViewById(R.id.offerWebView);
        assertTrue(AppRun.waitUntil(() -> String.valueOf(org.robolectric.Shadows.shadowOf(description).getLastLoadedUrl()).endsWith("/api/resource/description/m-offer")));
        AppRun.click(offer, R.id.offerPayButton);
        assertEquals(PaymentDetailsHostActivity.class.getName(), AppRun.next(offer).getComponent().getClassName());
    }
}
