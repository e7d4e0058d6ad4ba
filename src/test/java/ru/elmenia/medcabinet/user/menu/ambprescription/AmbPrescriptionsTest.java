/*
 * Drives the prescription list, details and reminder screens under Robolectric against the clinic
 * that the AppRun.Clinic rule sets up, signing in as the same patient in each test. One test taps
 * a list row, confirms completion in a dialog and polls the clinic state until prescription 7702
 * is checked. The other sets a reminder through the edit screen into a stub calendar provider,
 * then removes it from the details screen. Both find views by their shown text: findText searches
 * the view tree, row climbs to the clickable row, and dialog finds a shown picker.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.CalendarContract;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import devicestub.DeviceCalendar;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.user.menu.ambprescription.details.AmbPrescriptionDetailsHostActivity;
import ru.elmenia.medcabinet.user.menu.ambprescription.list.AmbPrescriptionListHostActivity;

/** The patient's prescriptions to do: one opened from the list and marked done; a reminder set, viewed and deleted (J50). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AmbPrescriptionsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own clinic and reads
     * back what the app wrote to it.
     */
    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void prescriptionOpenedFromTheListIsMarkedDone() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        // setup() runs the host through create, start and resume so its list can load.
        Activity list = Robolectric.buildActivity(AmbPrescriptionListHostActivity.class,
                AmbPrescriptionListHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // The list loads asynchronously, so the check polls; on failure the message lists the
        // texts that were shown.
        assertTrue(AppRun.visibleTexts(list).toString(),
                AppRun.waitUntil(() -> AppRun.visibleTexts(list).contains("Витамин D 2000 МЕ")));

        AppRun.clickRow(list, "Витамин D 2000 МЕ");
        // The details open as the host's next screen, or in their own host when started from elsewhere.
        Intent next = AppRun.next(list);
        Activity details = next == null ? list : AppRun.open(next);
        if (next != null) assertEquals(AmbPrescriptionDetailsHostActivity.class.getName(), next.getComponent().getClassName());
        // Both parts are needed: findViewById gives null until the details are attached, and the
        // button may exist before it is shown.
        assertTrue(AppRun.waitUntil(() -> details.findViewById(R.id.btnPrescriptionComplete) != null
                && details.findViewById(R.id.btnPrescriptionComplete).isShown()));
        AppRun.click(details, R.id.btnPrescriptionComplete);
        // Lets the confirmation dialog appear before ShadowDialog is asked for the latest one.
        AppRun.idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppRun.click(findText(dialog.getWindow().getDecorView(), details.getString(R.string.ambprescr_list_dialog_confirm_positive_button)));

        // "1".equals also accepts a null CHECKED while the change has not reached the clinic yet.
        assertTrue(AppRun.waitUntil(() -> "1".equals(clinic.state().find("AMBPRESCR", "STATREFID", 7702L).get("CHECKED"))));
    }

    @Test
    public void reminderIsSetViewedAndDeleted() throws Exception {
        // The stub keeps its events in a static list, so it is emptied first; an event left by
        // another test would break the count of one below.
        DeviceCalendar.events.clear();
        // Registers the stub under the calendar authority, so the app's calendar writes land in
        // DeviceCalendar.events.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        AppRun.signIn("ivanov", "Test1234");
        Activity list = Robolectric.buildActivity(AmbPrescriptionListHostActivity.class,
                AmbPrescriptionListHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(list).contains("Витамин D 2000 МЕ")));
        View toggle = row(list, "Витамин D 2000 МЕ").findViewById(R.id.cvToggleReminder);
        assertTrue("reminder button", AppRun.waitUntil(toggle::isShown));

        AppRun.click(toggle);
        Intent editing = AppRun.next(list);
        assertTrue("no reminder screen opened", editing != null);
        Activity edit = AppRun.open(editing);
        assertTrue(AppRun.visibleTexts(edit).toString(), AppRun.waitUntil(() -> edit.findViewById(R.id.btnAddReminders) != null && edit.findViewById(R.id.btnAddReminders).isShown()));
        AppRun.click(edit, R.id.btnAddReminders);
        assertTrue("time picker", AppRun.waitUntil(() -> dialog(edit, "DatePicker") != null));
        // Confirms the Material time picker with its preset time.
        AppRun.click(dialog(edit, "DatePicker").getDialog().findViewById(com.google.android.material.R.id.material_timepicker_ok_button));
        assertTrue(AppRun.visibleTexts(edit).toString(), AppRun.waitUntil(() -> edit.findViewById(R.id.btnSaveReminders).isEnabled()));
        AppRun.click(edit, R.id.btnSaveReminders);
        assertTrue("one event in the calendar", AppRun.waitUntil(() -> DeviceCalendar.events.size() == 1));
        // The event's UID ties it to the same prescription id 7702 that the list row carries.
        assertEquals("statRefId:7702", DeviceCalendar.events.get(0).getAsString(CalendarContract.Events.UID_2445));
        assertTrue("the reminder edit stays open", AppRun.waitUntil(edit::isFinishing));

        // The list marks the toggle activated once saved, and that sends the next tap to the
        // details screen instead of the edit screen.
        assertTrue("reminder button on", AppRun.waitUntil(toggle::isActivated));
        AppRun.idle(2000); // the list takes one tap on a reminder button in 2 s (throttleFirst, on the wall clock)
        // Only real waiting moves the wall clock that the throttle reads; without it this tap
        // falls within two seconds of the first and is dropped.
        Thread.sleep(2000);
        AppRun.click(toggle);
        Activity details = AppRun.open(AppRun.next(list));
        assertTrue(AppRun.visibleTexts(details).toString(), AppRun.waitUntil(() -> AppRun.rows(details).contains("Напоминание 1")));
        AppRun.click(details, R.id.ivRemove);
        AppRun.idle(500);
        AppRun.click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Удалить"));
        assertTrue("no event left in the calendar", AppRun.waitUntil(DeviceCalendar.events::isEmpty));
    }

    /** The dialog the screen's fragments show under the tag. */
    private static DialogFragment dialog(Activity screen, String tag) {
        // Only the child fragment managers of the top-level fragments are searched.
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            Fragment found = f.getChildFragmentManager().findFragmentByTag(tag);
            // A fragment found without a dialog yet gives null, so waitUntil keeps polling until
            // the dialog is really shown.
            if (found instanceof DialogFragment && ((DialogFragment) found).getDialog() != null) return (DialogFragment) found;
        }
        return null;
    }

    /** The list row showing the text. */
    private static View row(Activity activity, String text) {
        // If no view shows the text, findText gives null and the loop fails with a
        // NullPointerException.
        View row = findText(activity.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        return row;
    }

    private static View findText(View view, String text) {
        // contentEquals compares characters only, so styled text still matches a plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            // Depth-first in child order: the first match wins, and null means nothing in the
            // subtree shows exactly the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
