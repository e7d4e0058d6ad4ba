/*
 * Opens the coming visit's card directly as an activity and exercises its cancel and confirm
 * buttons and a recreate. Results are read in two ways. One is a dialog fragment found by tag on
 * the card's support fragment manager. The other is the _STATUS field of appointment 3003 in the
 * clinic state, which the tests expect to be -1 after cancel and 1 after confirm.
 */
package ru.elmenia.medcabinet.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** J29–J31: an appointment's card, cancelling it and confirming the visit, against the clinic stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ScheduleRecInfoActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /** Signs petrova in and opens the card of her coming visit (SCHEDID 3003) as the records list does. */
    private ScheduleRecInfoActivity openComingVisit() throws Exception {
        // setup() takes the activity through create, start and resume, so its views are attached
        // when the caller reads them.
        Intent visitCard = AppRun.comingVisitCard();
        return Robolectric.buildActivity(ScheduleRecInfoActivity.class,
                visitCard).setup().get();
    }

    /**
     * The tests pass the tags of the card's result dialogs; finding that fragment is their sign
     * that the action has finished.
     */
    private static boolean dialogShown(FragmentActivity screen, String tag) {
        return screen.getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    @Test
    public void cardShowsTheVisitAndCancelRemovesItOnTheServer() throws Exception {
        ScheduleRecInfoActivity screen = openComingVisit();
        assertTrue(AppRun.visibleTexts(screen).contains("Смирнов Алексей Петрович"));
        // The cancel button is waited for rather than clicked at once, because it may not be shown
        // right after setup.
        assertTrue(AppRun.waitUntil(() -> screen.findViewById(R.id.scheduleRecBtnCancel).isShown()));

        AppRun.click(screen.findViewById(R.id.scheduleRecBtnCancel));
        // Cancelling asks first; the positive button of the latest alert dialog agrees.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        AppRun.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));

        assertTrue(AppRun.waitUntil(() -> dialogShown(screen, "remove_information_dialog")));
        assertEquals(-1, clinic.state().appointment(3003).i("_STATUS"));
    }

    @Test
    public void confirmMarksTheVisitConfirmed() throws Exception {
        ScheduleRecInfoActivity screen = openComingVisit();
        assertTrue(AppRun.waitUntil(() -> screen.findViewById(R.id.btnConfirmRecord).isShown()));

        AppRun.click(screen.findViewById(R.id.btnConfirmRecord));

        assertTrue(AppRun.waitUntil(() -> dialogShown(screen, "confirm_information_dialog")));
        assertEquals(1, clinic.state().appointment(3003).i("_STATUS"));
    }

    @Test
    public void turningTheDeviceKeepsTheCard() throws Exception {
        ActivityController<ScheduleRecInfoActivity> card =
                Robolectric.buildActivity(ScheduleRecInfoActivity.class, AppRun.comingVisitCard()).setup();
        // recreate() destroys the activity and builds a new one, as a configuration change does;
        // the new instance must not finish itself and must show the doctor's name again.
        ScheduleRecInfoActivity screen = card.recreate().get();
        assertFalse(screen.isFinishing());
        assertTrue(AppRun.visibleTexts(screen).contains("Смирнов Алексей Петрович"));
    }
}
