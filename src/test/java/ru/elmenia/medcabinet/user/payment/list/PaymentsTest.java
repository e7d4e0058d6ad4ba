/*
 * Checks the payments tab under Robolectric against the rule's clinic. The list shows the
 * blood-test bill above the appointment bill, and the bill opens its details. There the pay row
 * starts PaymentProcessActivity.
 */
package ru.elmenia.medcabinet.user.payment.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.user.payment.process.PaymentProcessActivity;

/** The payments tab lists the unpaid bill before the paid one; the bill opens and "pay" goes to the payment page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PaymentsTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void unpaidBillComesFirstAndOpensThePaymentPage() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity payments = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PaymentsHostActivity.class));
        boolean shown = AppRun.waitUntil(() -> String.join("|", AppRun.rows(payments)).contains("Приём терапевта первичный"));
        // On failure the message shows the visible texts and lists instead of the expected row.
        assertTrue(AppRun.visibleTexts(payments) + " " + AppRun.lists(payments), shown);
        // A tab of the bottom bar: its toolbar shows no back arrow.
        assertFalse(payments.findViewById(R.id.toolbarBack).isShown());
        // The joined rows keep screen order, so comparing indexes compares positions in the list.
        String texts = String.join("|", AppRun.rows(payments));
        assertTrue(texts, texts.indexOf("Общий анализ крови") < texts.indexOf("Приём терапевта первичный"));

        AppRun.clickRow(payments, "Общий анализ крови");
        Activity details = AppRun.open(AppRun.next(payments));
        // The pay row appears only after the details load, hence the polling.
        boolean payable = AppRun.waitUntil(() -> String.join("|", AppRun.rows(details)).contains("Оплатить 600 ₽"));
        assertTrue(AppRun.visibleTexts(details) + " " + AppRun.lists(details), payable);
        AppRun.clickRow(details, "Оплатить 600 ₽");
        Intent pay = AppRun.next(details);
        // Only the started intent's target is checked; the payment page itself is not opened.
        assertEquals(PaymentProcessActivity.class.getName(), pay.getComponent().getClassName());
    }
}
