package ru.elmenia.medcabinet.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.protocol.ScheduleRecListRequest;

/** J35: the patient rates the doctor of a visit; the clinic keeps the mark only for a visit that took place. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RateBottomSheetDialogFragmentTest {

    @Rule public final AppRun.Clinic clinic = new AppRun.Clinic();

    private SchedApplication app;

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
        return item.markInfo == null ? -1 : item.markInfo.markValue;
    }

    /** Signs in, puts the visit in the session as the records list does, shows the sheet, picks the score and sends it. */
    private void rate(String login, String password, String schedId, int score) throws Exception {
        Activity screen = AppRun.signIn(login, password);
        app = (SchedApplication) screen.getApplication();
        app.getController().getSessionInfo().setScheduleRecListItem(visit(schedId));
        RateBottomSheetDialogFragment sheet = new RateBottomSheetDialogFragment();
        sheet.show(((FragmentActivity) screen).getSupportFragmentManager(), RateBottomSheetDialogFragment.TAG);
        AppRun.idle(300);
        View view = sheet.requireView();
        assertFalse(view.findViewById(R.id.rateSend).isEnabled());
        AppRun.click(((LinearLayout) view.findViewById(R.id.rateScale)).getChildAt(score));
        AppRun.reachable((EditText) view.findViewById(R.id.rateComment)).setText("Спасибо");
        AppRun.click(view.findViewById(R.id.rateSend));
    }

    /** The lowest score the sheet offers, 0, is kept and thanked for. */
    @Test
    public void markOfAPastVisitIsKept() throws Exception {
        rate("ivanov", "Test1234", "3001", 0);
        assertTrue(AppRun.waitUntil(() -> ShadowToast.showedToast("Спасибо за оценку!")));
        assertEquals(0, markOf("3001"));
    }

    /** A refused mark is not thanked for. */
    @Test
    public void comingVisitCannotBeRated() throws Exception {
        rate("petrova", "Test5678", "3003", 10);
        assertFalse(AppRun.waitUntil(() -> ShadowToast.showedToast("Спасибо за оценку!")));
        assertEquals(-1, markOf("3003"));
    }
}
