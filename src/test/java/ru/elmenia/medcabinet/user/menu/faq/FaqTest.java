/*
 * Walks the FAQ from the sections list to a question's answer under Robolectric against the rule's
 * clinic. It also checks that an unreachable site gives an error row rather than the empty-list
 * placeholder. The showing helper waits for a text among a screen's rows and returns the screen,
 * so each step chains on the screen before it.
 */
package ru.elmenia.medcabinet.user.menu.faq;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.ProfileStorage;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medcabinet.user.menu.faq.list.FaqsListHostActivity;

/** The FAQ: a section opens its questions and a question its answer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FaqTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * The rows are joined with "|", so the text may match part of a row, such as a word inside an
     * answer.
     */
    private static Activity showing(Activity screen, String text) throws Exception {
        boolean shown = AppRun.waitUntil(() -> String.join("|", AppRun.rows(screen)).contains(text));
        // On failure the message carries the visible texts and lists, to show what loaded instead.
        assertTrue(AppRun.visibleTexts(screen) + " " + AppRun.lists(screen), shown);
        return screen;
    }

    @Test
    public void sectionOpensItsQuestionsAndAQuestionItsAnswer() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        // Waiting on one section proves the list has loaded before another section is tapped.
        Activity sections = showing(AppRun.open(FaqsListHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication())), "Оплата");
        AppRun.clickRow(sections, "Запись на приём");
        Activity questions = showing(AppRun.open(AppRun.next(sections)), "Как отменить запись?");
        AppRun.clickRow(questions, "Как отменить запись?");
        Intent next = AppRun.next(questions);
        showing(AppRun.open(next), "«Отменить»");
    }

    @Test
    public void failedLoadShowsAnErrorRow() throws Exception {
        Activity signedIn = AppRun.signIn("ivanov", "Test1234");
        // The clinic's site cannot be reached: nothing listens on its port.
        ((ProfileStorage.ProfileItem) ((SchedApplication) signedIn.getApplication()).getController().getActiveProfile())
                .initSiteAddressConfig("", "127.0.0.1:1");
        // The screen opens only after the address is changed, so its first load already fails.
        Activity sections = AppRun.open(FaqsListHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        assertTrue(AppRun.visibleTexts(sections) + " " + AppRun.lists(sections), AppRun.waitUntil(() -> {
            View error = sections.findViewById(R.id.textError);
            return error != null && error.isShown();
        }));
        // A failed load must not also show the no-information placeholder, which would read as an
        // empty list.
        assertFalse(AppRun.visibleTexts(sections).toString(),
                AppRun.visibleTexts(sections).contains(sections.getString(R.string.text_placeholder_no_info)));
    }
}
