/*
 * Fills in the form for adding a represented patient and checks what follows in the clinic stub
 * and on screen. The helper add() signs in, fills the name fields and the birth date, and presses
 * send once the button is enabled. One test expects the new child among the account patient's
 * represented patients and the screen to finish. Another expects an alert carrying the stub's
 * refusal message while the form stays open, and a third checks the SNILS field's mask with a
 * different add-patient mode.
 */
package ru.elmenia.medcabinet.user.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import java.util.GregorianCalendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import clinicstub.Rec;
import ru.elmenia.common.views.field.DateComponentView;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.AlertActivity;

/** A family member added from the profile list. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AddNewPatientActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Month is 1-based here and converted for GregorianCalendar, whose months start at 0: add(...,
     * 2018, 5, 10) sets 10 May 2018 through GregorianCalendar(2018, 4, 10). The date is set
     * directly on the DateComponentView and not typed. Returns the screen after send has been
     * clicked.
     */
    private static Activity add(String lastName, String firstName, String midName, int year, int month, int day) throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity screen = Robolectric.buildActivity(AddNewPatientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNewPatientActivity.class)).setup().get();
        AppRun.type(screen, R.id.editLastName, lastName);
        AppRun.type(screen, R.id.editFirstName, firstName);
        AppRun.type(screen, R.id.editThirdName, midName);
        ((DateComponentView) screen.findViewById(R.id.editDate)).setTime(new GregorianCalendar(year, month - 1, day).getTime());
        // The pause lets queued work on the screen run before the send button's enabled state is
        // read.
        AppRun.idle(200);
        assertTrue(screen.findViewById(R.id.btnSend).isEnabled());
        AppRun.click(screen, R.id.btnSend);
        return screen;
    }

    @Test
    public void childIsAddedToTheRepresentedPatients() throws Exception {
        Activity screen = add("Иванов", "Пётр", "Иванович", 2018, 5, 10);
        assertTrue(AppRun.waitUntil(() -> {
            // Looks up the new patient by first name; orElse(null) keeps the condition false until
            // the record exists.
            Rec child = clinic.state().where("PATIENT", p -> p.get("FIRSTNAME").equals("Пётр")).stream().findFirst().orElse(null);
            // The child's PCODE must appear in the _REPRESENTS list of patient 1001, the signed-in
            // account's own patient.
            return child != null && clinic.state().patient(1001).get("_REPRESENTS").contains(child.get("PCODE"));
        }));
        assertTrue(AppRun.waitUntil(screen::isFinishing));
    }

    /** A stray dot typed after a full SNILS is dropped by the field's mask, and the screen stays. */
    @Test
    public void strayDotAfterTheSnilsIsDropped() throws Exception {
        // The stub setting is changed before sign-in and before the screen is built, so the form
        // is created under this mode.
        clinic.state().settings.put("addPatientMode", 2);
        AppRun.signIn("ivanov", "Test1234");
        Activity screen = Robolectric.buildActivity(AddNewPatientActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNewPatientActivity.class)).setup().get();
        AppRun.type(screen, R.id.editSNILS, "112-233-445 95.");
        // The expected text is the typed text without its final dot.
        assertEquals("112-233-445 95", ((EditText) screen.findViewById(R.id.editSNILS)).getText().toString());
    }

    @Test
    public void patientAlreadyAddedIsRefusedWithTheServersMessage() throws Exception {
        // The name and birth date are those of a patient the account already has.
        Activity screen = add("Иванова", "Мария", "Ивановна", 2015, 3, 20);
        Intent alert = AppRun.next(screen);
        Bundle extras = alert.getExtras();
        // keySet() unparcels the Bundle; until then its toString() does not list the contents, and
        // the message check below would fail.
        extras.keySet();
        assertEquals(AlertActivity.class.getName(), alert.getComponent().getClassName());
        assertTrue(extras.toString(), extras.toString().contains("Пациент уже добавлен"));
        // The refusal must leave the form open.
        assertFalse(screen.isFinishing());
    }
}
