package ru.elmenia.medcabinet.user.menu.faq;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.user.menu.faq.list.FaqsListHostActivity;

/** The FAQ: a section opens its questions and a question its answer. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FaqTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    private static Activity showing(Activity screen, String text) throws Exception {
        boolean shown = AppRun.waitUntil(() -> String.join("|", AppRun.rows(screen)).contains(text));
        assertTrue(AppRun.visibleTexts(screen) + " " + AppRun.lists(screen), shown);
        return screen;
    }

    @Test
    public void sectionOpensItsQuestionsAndAQuestionItsAnswer() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity sections = showing(AppRun.open(FaqsListHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication())), "Оплата");
        AppRun.clickRow(sections, "Запись на приём");
        Activity questions = showing(AppRun.open(AppRun.next(sections)), "Как отменить запись?");
        AppRun.clickRow(questions, "Как отменить запись?");
        Intent next = AppRun.next(questions);
        showing(AppRun.open(next), "«Отменить»");
    }
}
