/*
 * Drives the rating sheet end to end against the clinic stub provided by the AppRun.Clinic rule,
 * then fetches the visit list from the server again to see which mark it kept. One test reaches
 * the sheet the way a patient does, from the past-records tab of the appointments screen. The
 * other builds the sheet directly after putting a chosen visit into the session. Both tests use
 * the send helper and check the clinic through visit and markOf, which read the app field, so each
 * test sets it right after signing in.
 */
package ru.elmenia.medcabinet.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.AlertActivity;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentActivity;
import ru.elmenia.protocol.ScheduleRecListRequest;

/** J35: the patient rates the doctor of a visit; the clinic keeps the mark only for a visit that took place. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RateBottomSheetDialogFragmentTest {

    /**
     * Wraps every test method; the tests sign in against it and read back what it stored.
     */
    @Rule public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Set by each test after sign-in; visit and markOf take the controller and site address from
     * it, so calling them before it is set fails with a NullPointerException.
     */
    private SchedApplication app;

    /**
     * Fetches the signed-in patient's visit list with a fresh request rather than from the screen,
     * so the result is what the clinic holds; an unknown schedule id fails the test.
     */
    private ScheduleRecListRequest.ScheduleRecListItem visit(String schedId) throws Exception {
        ScheduleRecListRequest request = new ScheduleRecListRequest(app.getController(), app.getImageController());
        request.pCode = app.getController().getClientAuthId();
        request.executeRequest(app.getController().getActiveProfile().getSiteAddress());
        for (ScheduleRecListRequest.ScheduleRecListItem item : request.getScheduleRecList())
            if (schedId.equals(item.schedId)) return item;
        throw new AssertionError("no visit " + schedId);
    }

    /** The mark the clinic holds for the visit, -1 when none. */
    private int markOf(String schedId) throws Exception {
        ScheduleRecListRequest.ScheduleRecListItem item = visit(schedId);
        // A visit without markInfo counts as unrated, so -1 stays apart from a stored score of 0.
        return item.markInfo == null ? -1 : item.markInfo.markValue;
    }

    /** Picks the score on the shown sheet, writes a comment and sends it. */
    private static void send(RateBottomSheetDialogFragment sheet, int score) {
        View view = sheet.requireView();
        // No score is picked yet, so the send button must still be disabled; only the score click
        // below may enable it.
        assertFalse(view.findViewById(R.id.rateSend).isEnabled());
        // The score doubles as the child index in the scale row, e.g. score 0 clicks the first
        // child and 10 the eleventh.
        AppRun.click(((LinearLayout) view.findViewById(R.id.rateScale)).getChildAt(score));
        AppRun.reachable((EditText) view.findViewById(R.id.rateComment)).setText("Спасибо");
        AppRun.click(view.findViewById(R.id.rateSend));
    }

    /**
     * The lowest score the sheet offers, 0, is kept and thanked for; the past visits that opened the sheet no longer
     * offer to rate the visit.
     */
    @Test
    public void markOfAPastVisitIsKept() throws Exception {
        app = (SchedApplication) AppRun.signIn("ivanov", "Test1234").getApplication();
        Activity list = AppRun.open(new Intent(app, AppointmentActivity.class));
        AppRun.click(list, R.id.tvPastRecordsTab);
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(list).contains("Понравился приём?")));
        AppRun.scrolledTo(list, "Понравился приём?");
        AppRun.click(list, R.id.like);
        // The sheet is looked up in the child manager of the activity's first fragment, not in the
        // activity's own manager.
        FragmentManager sheets = ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(0).getChildFragmentManager();
        assertTrue(AppRun.waitUntil(() -> sheets.findFragmentByTag(RateBottomSheetDialogFragment.TAG) != null));
        send((RateBottomSheetDialogFragment) sheets.findFragmentByTag(RateBottomSheetDialogFragment.TAG), 0);
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast("Спасибо за оценку!")));
        // 0 rather than -1 shows the lowest score was stored and not dropped as no mark.
        assertEquals(0, markOf("3001"));
        assertTrue(AppRun.waitUntil(() -> !AppRun.rows(list).contains("Понравился приём?")));
    }

    /** A refused mark is told as the clinic's refusal, not thanked for. */
    @Test
    public void comingVisitCannotBeRated() throws Exception {
        Activity screen = AppRun.signIn("petrova", "Test5678");
        app = (SchedApplication) screen.getApplication();
        // With visit 3003 in the session, the directly shown sheet rates that visit without going
        // through the list screen.
        app.getController().getSessionInfo().setScheduleRecListItem(visit("3003"));
        RateBottomSheetDialogFragment sheet = new RateBottomSheetDialogFragment();
        sheet.show(((FragmentActivity) screen).getSupportFragmentManager(), RateBottomSheetDialogFragment.TAG);
        // Lets the sheet create its view before send calls requireView on it.
        AppRun.idle(300);
        send(sheet, 10);
        // The refusal is shown by starting the alert screen, so the test waits for that activity
        // instead of a toast.
        assertTrue(AppRun.waitUntil(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && AlertActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        assertFalse(ShadowToast.showedToast("Спасибо за оценку!"));
        // -1 shows the clinic kept no mark for the refused visit.
        assertEquals(-1, markOf("3003"));
    }
}
