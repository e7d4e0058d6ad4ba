package ru.elmenia.medcabinet.user.menu.ambprescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.user.menu.ambprescription.details.AmbPrescriptionDetailsHostActivity;
import ru.elmenia.medcabinet.user.menu.ambprescription.list.AmbPrescriptionListHostActivity;

/** The patient's prescriptions to do: one opened from the list and marked done. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AmbPrescriptionsTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void prescriptionOpenedFromTheListIsMarkedDone() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity list = Robolectric.buildActivity(AmbPrescriptionListHostActivity.class,
                AmbPrescriptionListHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(AppRun.visibleTexts(list).toString(),
                AppRun.waitUntil(() -> AppRun.visibleTexts(list).contains("Витамин D 2000 МЕ")));

        AppRun.clickRow(list, "Витамин D 2000 МЕ");
        // The details open as the host's next screen, or in their own host when started from elsewhere.
        Intent next = AppRun.next(list);
        Activity details = next == null ? list : AppRun.open(next);
        if (next != null) assertEquals(AmbPrescriptionDetailsHostActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppRun.waitUntil(() -> details.findViewById(R.id.btnPrescriptionComplete) != null
                && details.findViewById(R.id.btnPrescriptionComplete).isShown()));
        AppRun.click(details, R.id.btnPrescriptionComplete);
        AppRun.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.click(findText(dialog.getWindow().getDecorView(), details.getString(R.string.ambprescr_list_dialog_confirm_positive_button)));

        assertTrue(AppRun.waitUntil(() -> "1".equals(clinic.state().find("AMBPRESCR", "STATREFID", 7702L).get("CHECKED"))));
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
