package ru.elmenia.medcabinet.user.payment.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import org.koin.core.context.GlobalContext;

import clinicstub.ClinicServer;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.user.payment.process.PaymentProcessActivity;

/** The payments tab lists the unpaid bill before the paid one; the bill opens and "pay" goes to the payment page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PaymentsTest {

    private static ClinicServer server;

    @BeforeClass
    public static void start() throws Exception {
        GlobalContext.INSTANCE.stopKoin();
        server = AppRun.startServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void unpaidBillComesFirstAndOpensThePaymentPage() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity payments = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), PaymentsHostActivity.class));
        boolean shown = AppRun.waitUntil(() -> String.join("|", rows(payments)).contains("Приём терапевта первичный"));
        assertTrue(AppRun.visibleTexts(payments) + " " + lists(payments), shown);
        String texts = String.join("|", rows(payments));
        assertTrue(texts, texts.indexOf("Общий анализ крови") < texts.indexOf("Приём терапевта первичный"));

        clickRow(payments, "Общий анализ крови");
        Activity details = AppRun.open(AppRun.next(payments));
        boolean payable = AppRun.waitUntil(() -> String.join("|", rows(details)).contains("Оплатить 600 ₽"));
        assertTrue(AppRun.visibleTexts(details) + " " + lists(details), payable);
        clickRow(details, "Оплатить 600 ₽");
        Intent pay = AppRun.next(details);
        assertEquals(PaymentProcessActivity.class.getName(), pay.getComponent().getClassName());
    }

    /** Lays the screen's list out on a phone-sized area and returns the texts shown. */
    public static List<String> rows(Activity activity) {
        layOut(activity.getWindow().getDecorView());
        return AppRun.visibleTexts(activity);
    }

    private static void layOut(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 2400);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) layOut(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Adapter sizes of the screen's lists, for failure messages. */
    public static String lists(Activity activity) {
        StringBuilder out = new StringBuilder();
        lists(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void lists(View view, StringBuilder out) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            out.append(view.getResources().getResourceEntryName(view.getId())).append(':')
                    .append(list.getAdapter() == null ? -1 : list.getAdapter().getItemCount()).append('/')
                    .append(list.getChildCount()).append(view.isShown() ? " shown " : " hidden ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Clicks the clickable view showing the text (the list row or the button). */
    public static void clickRow(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in " + AppRun.visibleTexts(activity));
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
