/*
 * Opens each health card of the profile menu after sign-in and checks the data the clinic stub
 * serves. Each test goes through openShowing(), which builds the screen and waits for a given
 * text. The prescription and questionnaire tests then click the matching row and check the screen
 * it starts: the prescription opens its details with a drug name, and the questionnaire opens a
 * URL screen for its page.
 */
package ru.elmenia.medcabinet.user.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.user.menu.privileges.PrivilegesActivity;
import ru.elmenia.medcabinet.user.menu.questionaries.ClientQuestionairesActivity;
import ru.elmenia.medcabinet.user.menu.questionaries.UrlActivity;
import ru.elmenia.medcabinet.user.menu.recipes.RecipeActivity;
import ru.elmenia.medcabinet.user.menu.recipes.RecipesActivity;

/** The health cards of the profile menu: privileges, drug prescriptions and questionnaires. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HealthListsTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    /**
     * Signs in, builds the screen with a plain Intent and fails unless any visible text contains
     * the given text; the message lists the visible texts. Returns the screen for later clicks.
     */
    private static Activity openShowing(Class<? extends Activity> screen, String text) throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity activity = Robolectric.buildActivity(screen,
                new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        // Matching against the toString of all visible texts lets the text be part of a longer
        // label.
        boolean shown = AppRun.waitUntil(() -> AppRun.visibleTexts(activity).toString().contains(text));
        assertTrue(AppRun.visibleTexts(activity).toString(), shown);
        return activity;
    }

    @Test
    public void privilegesAreListed() throws Exception {
        openShowing(PrivilegesActivity.class, "Ветераны");
    }

    @Test
    public void aRecipeOpensWithItsDrugs() throws Exception {
        Activity recipes = openShowing(RecipesActivity.class, "45-20 / 000123");
        AppRun.clickRow(recipes, "45-20 / 000123");
        Intent next = AppRun.next(recipes);
        // The row must open the prescription details screen.
        assertEquals(RecipeActivity.class.getName(), next.getComponent().getClassName());
        // The details screen is opened from the same Intent, with whatever extras the list put in
        // it.
        Activity recipe = AppRun.open(next);
        assertTrue(AppRun.visibleTexts(recipe).toString(),
                AppRun.waitUntil(() -> AppRun.visibleTexts(recipe).toString().contains("Парацетамол")));
    }

    @Test
    public void aQuestionnaireOpensItsPage() throws Exception {
        Activity list = openShowing(ClientQuestionairesActivity.class, "Анкета перед приёмом");
        AppRun.clickRow(list, "Анкета перед приёмом");
        Intent next = AppRun.next(list);
        assertEquals(UrlActivity.class.getName(), next.getComponent().getClassName());
        // The page address travels as a string extra under this key.
        String url = next.getStringExtra("UrlActivity.EXTRA_URL");
        // Only the questionnaire path and the start of its query are checked, so its parameters
        // may vary.
        assertTrue(url, url.startsWith("https://127.0.0.1:8443/questionary?"));
    }
}
