/*
 * Edits the patient's e-mail on the account screen against the stub clinic and reads the stored
 * PMAIL of patient 1001, the record this login edits. A valid address must reach the server. One
 * without "@" must mark the field with an error and leave the stored value as it was.
 */
package ru.elmenia.medcabinet.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.common.views.field.MainEditText;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** Editing the patient's contact data from account management. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountEditActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Waits until the field shows the stored address, so typing starts on a loaded form. It then
     * types the new address and presses save. The short idle lets the field take the text before
     * the click.
     */
    private Activity saveEmail(String email) throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity screen = Robolectric.buildActivity(AccountEditActivity.class,
                AccountEditActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText field = screen.findViewById(R.id.editEmail);
        String stored = clinic.state().patient(1001).get("PMAIL");
        assertTrue(AppRun.waitUntil(() -> stored.equals(field.getText().toString())));
        AppRun.type(screen, R.id.editEmail, email);
        AppRun.idle(100);
        AppRun.click(screen, R.id.btnSave);
        return screen;
    }

    @Test
    public void changedEmailIsSavedOnTheServer() throws Exception {
        saveEmail("ivan@example.test");
        // The update reaches the stub server asynchronously, hence the polling.
        assertTrue(AppRun.waitUntil(() -> "ivan@example.test".equals(clinic.state().patient(1001).get("PMAIL"))));
    }

    @Test
    public void malformedEmailIsRefusedWithoutARequest() throws Exception {
        // The stored value is read before anything is typed, to compare against after the refused
        // save.
        String stored = clinic.state().patient(1001).get("PMAIL");
        Activity screen = saveEmail("ivan.example.test");
        // A full second with no change is taken as no request having been sent.
        AppRun.idle(1000);
        assertTrue(((MainEditText) screen.findViewById(R.id.editEmail)).haveError());
        assertEquals(stored, clinic.state().patient(1001).get("PMAIL"));
    }
}
