/*
 * Signs in, opens account management and waits for the remove-account button to be present and
 * visible. Clicking it must show a confirmation dialog; the confirm action is found by its string
 * resource in the latest dialog and clicked. The started Intent must open the URL screen, and the
 * feedback path has to appear anywhere in the serialized Intent.
 */
package ru.elmenia.medcabinet.user.menu.account.management;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.user.menu.questionaries.UrlActivity;

/** "Remove account", once confirmed, opens the clinic's feedback page for the request. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RemoveAccountTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void confirmedRemovalOpensTheFeedbackPage() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity screen = AppRun.open(AccountManagementHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        // The button is looked up inside the wait, so a view added later or shown after loading is
        // found; both conditions must hold.
        assertTrue(AppRun.visibleTexts(screen).toString(), AppRun.waitUntil(() -> {
            View remove = screen.findViewById(R.id.btnRemoveAccount);
            return remove != null && remove.isShown();
        }));
        AppRun.click(screen, R.id.btnRemoveAccount);
        // Gives the confirmation dialog time to appear before it is searched.
        AppRun.idle(500);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Searches the latest dialog for a view whose text equals the confirm action's string
        // exactly.
        View go = find(confirm.getWindow().getDecorView(), screen.getString(R.string.account_remove_ok_action));
        assertTrue("no confirm button", go != null);
        AppRun.click(go);
        Intent page = AppRun.next(screen);
        assertEquals(UrlActivity.class.getName(), page.getComponent().getClassName());
        // toUri(0) serializes the whole Intent, extras included, so the check finds the page path
        // wherever the Intent carries it.
        assertTrue(page.toUri(0), page.toUri(0).contains("feedbackanon"));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; it
     * returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
