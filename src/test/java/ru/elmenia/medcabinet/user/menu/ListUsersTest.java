/*
 * Drives the profiles list: choosing the represented patient, adding a second account through the
 * login screen and deleting profiles. Each profile row opens a dialog whose action is picked by
 * its resource text through clickInDialog(), which searches the latest dialog's view tree with
 * find(). texts() flattens a dialog's texts for failure messages only. The tests check the outcome
 * in the app's controller and profile storage: the active patient code, the profile count, and
 * that the last remaining profile is kept.
 */
package ru.elmenia.medcabinet.user.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.auth.LoginActivity;
import ru.elmenia.medcabinet.share.SchedApplication;

/** The profiles list: the represented patient is chosen, another account is added and a profile is deleted. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ListUsersTest {

    /**
     * Each test instance gets its own clinic stub.
     */
    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Opens the profiles list and fails unless the joined rows contain the given text; the caller
     * must already be signed in.
     */
    private static Activity profiles(String shown) throws Exception {
        Activity list = AppRun.open(ListUsersActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        assertTrue(AppRun.visibleTexts(list) + " " + AppRun.lists(list),
                AppRun.waitUntil(() -> String.join("|", AppRun.rows(list)).contains(shown)));
        return list;
    }

    /** Clicks the dialog's view that shows the text. */
    private static void clickInDialog(String text) {
        // Only the most recently shown dialog is searched.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("no " + text + " in the dialog");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        AppRun.click(view);
        // Gives the click's follow-up work time to run before the caller goes on.
        AppRun.idle(300);
    }

    /**
     * Flattens a view tree depth-first into its texts, each followed by ";". A TextView counts as
     * a leaf, so a Button's or EditText's text is taken and nothing below it is visited; other
     * views give an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + ";";
        StringBuilder out = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly;
     * contentEquals compares the String with any CharSequence, styled or not. Returns null when no
     * view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void representedPatientIsChosenAndTheMainScreenOpensForHer() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        // The represented patient's row must be listed under the signed-in account.
        Activity list = profiles("Иванова Мария");
        AppRun.clickRow(list, "Иванова Мария");
        // Gives the row's dialog time to appear before it is searched.
        AppRun.idle(300);
        // The action is found by its string resource, so the test follows the app's own wording.
        clickInDialog(list.getString(R.string.profile_select));
        Intent main = AppRun.next(list);
        Dialog last = ShadowDialog.getLatestDialog();
        // On failure, the message holds the list's texts and those of the latest dialog, to show
        // what stayed open.
        assertTrue(AppRun.visibleTexts(list) + " " + last + " " + (last == null ? "" : texts(last.getWindow().getDecorView())), main != null);
        // Choosing a patient must close the list.
        assertTrue(main + " " + main.getExtras(), list.isFinishing());
        SchedApplication app = (SchedApplication) RuntimeEnvironment.getApplication();
        // The client auth must now carry patient code 1002, the represented patient, and no longer
        // the account's own patient.
        assertEquals("1002", app.getController().getClientAuth().pCode);
    }

    @Test
    public void addedAccountIsListedAndDeleted() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity list = profiles("Иванов Иван");
        AppRun.click(list, R.id.addNewProfile);
        AppRun.idle(300);
        // The manual add option leads to the login screen, where the second account signs in.
        clickInDialog(list.getString(R.string.profile_add_manual));
        Intent login = AppRun.next(list);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity screen = AppRun.open(login);
        AppRun.type(screen, R.id.etLogin, "petrova");
        AppRun.type(screen, R.id.etPassword, "Test5678");
        AppRun.click(screen, R.id.btnSignIn);
        AppRun.follow(screen);

        // The list is opened again and must now show the second account's patient.
        Activity both = profiles("Петрова Анна");
        // Ivanov's patient is chosen under his account only, which is no longer the active one.
        assertFalse(String.join("|", AppRun.rows(both)).contains("Иванова Мария"));
        AppRun.clickRow(both, "Петрова Анна");
        AppRun.idle(300);
        clickInDialog(both.getString(R.string.profile_delete));
        // The delete action asks again, and the positive button of that AlertDialog confirms it.
        AppRun.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppRun.waitUntil(() -> !String.join("|", AppRun.rows(both)).contains("Петрова Анна")));
        // After the deletion, exactly one profile must remain in storage.
        assertEquals(1, ((SchedApplication) RuntimeEnvironment.getApplication()).getProfileStorage().getProfileList().size());
    }

    @Test
    public void theLastProfileIsNotDeleted() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity list = profiles("Иванов Иван");
        AppRun.clickRow(list, "Иванов Иван");
        AppRun.idle(300);
        clickInDialog(list.getString(R.string.profile_delete));
        // With one profile left, the delete action must not close the dialog or empty the storage.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(((SchedApplication) RuntimeEnvironment.getApplication()).getProfileStorage().getProfileList().isEmpty());
    }
}
