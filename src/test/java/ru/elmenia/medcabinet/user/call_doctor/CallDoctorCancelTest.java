/*
 * Robolectric tests of cancelling a home doctor call, each signing in as its own patient against
 * the clinic rule. openFirstCall opens the call list and switches to the past calls when asked. It
 * then waits for exactly one row and opens that row's detail screen from the intent the tap
 * records. The cancel test waits for the reason sheet, which sheet finds by fragment tag, picks
 * the first reason, confirms, and expects the current list to come back empty.
 */
package ru.elmenia.medcabinet.user.call_doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** A waiting home call opens and is cancelled with a reason; a finished one offers no cancel. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CallDoctorCancelTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /** Opens the list, shows the current or the past calls and opens the first one. */
    private static Activity openFirstCall(boolean current) throws Exception {
        Activity list = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), CallDoctorListActivity.class));
        if (!current) AppRun.click(list, R.id.cardOldEntries);
        RecyclerView calls = list.findViewById(R.id.callsList);
        // Exactly one call is required, so child 0 is the call the test means; on timeout the
        // message shows the screen's lists.
        assertTrue(AppRun.lists(list), AppRun.waitUntil(() -> calls.getAdapter().getItemCount() == 1 && AppRun.rows(list) != null));
        AppRun.click(calls.getChildAt(0));
        Intent detail = AppRun.next(list);
        assertEquals(CallDoctorDetailActivity.class.getName(), detail.getComponent().getClassName());
        return AppRun.open(detail);
    }

    @Test
    public void waitingCallIsCancelledWithAReason() throws Exception {
        AppRun.signIn("petrova", "Test5678");
        Activity detail = openFirstCall(true);
        AppRun.click(detail, R.id.call_doctor_detail_cancel);
        assertTrue("no reasons", AppRun.waitUntil(() -> {
            Dialog sheet = sheet(detail);
            RecyclerView reasons = sheet == null ? null : sheet.findViewById(R.id.list);
            return reasons != null && reasons.getAdapter() != null && reasons.getAdapter().getItemCount() > 0;
        }));
        Dialog sheet = sheet(detail);
        RecyclerView reasons = sheet.findViewById(R.id.list);
        // The sheet's list is measured and laid out by hand at 1080 × 2400, EXACTLY, so that it
        // has a first row to tap.
        reasons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        reasons.layout(0, 0, 1080, 2400);
        AppRun.click(reasons.getChildAt(0));
        AppRun.idle(300);
        View select = sheet.findViewById(R.id.selectBtn);
        assertTrue("select disabled", select.isEnabled());
        AppRun.click(select);
        assertTrue("not finished: " + AppRun.visibleTexts(detail), AppRun.waitUntil(detail::isFinishing));

        Activity list = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), CallDoctorListActivity.class));
        // A fixed wait rather than waitUntil, because an item count of 0 gives no change to wait
        // for.
        AppRun.idle(1000);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.callsList)).getAdapter().getItemCount());
    }

    /**
     * Yields null until both the tagged fragment and its dialog exist, which lets the polling in
     * the cancel test retry.
     */
    private static Dialog sheet(Activity detail) {
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) detail).getSupportFragmentManager().findFragmentByTag("BottomSheetCancelReasonDialog");
        return sheet == null ? null : sheet.getDialog();
    }

    @Test
    public void finishedCallHasNoCancel() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        // False taps the old-entries card first, so the detail opened is the past call's.
        Activity detail = openFirstCall(false);
        assertFalse(detail.findViewById(R.id.call_doctor_detail_cancel).isShown());
    }
}
