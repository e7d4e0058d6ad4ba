/*
 * Taps the dark theme option and checks that night mode is switched on for the whole app and
 * stored in the default shared preferences. A second screen built afterwards must resolve a dark
 * window background. The text colour of the visit card's doctor field, inflated on that screen,
 * must reach a contrast ratio of at least 4.5 against that background.
 */
package ru.elmenia.medcabinet.user.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectThemeActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void tappingDarkThemeSwitchesNightModeAndIsRemembered() {
        // No sign-in is needed; the screen is built without an Intent.
        SelectThemeActivity screen = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        AppRun.click(screen, R.id.viewDarkTheme);

        // The default night mode is a static AppCompatDelegate setting, so it holds for every
        // screen built after this click.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The saved choice is read back from the default shared preferences through getThemeMode.
        assertEquals(SelectedTheme.Dark, SelectThemeActivityKt.getThemeMode(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())));

        SelectThemeActivity next = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        TypedValue background = new TypedValue();
        // resolveAttribute with resolveRefs true follows references, so background.data holds the
        // colour itself.
        next.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // Color.luminance returns a value from 0 for black to 1 for white; below 0.2 counts as
        // dark here.
        assertTrue("a screen opened in the dark theme is dark", Color.luminance(background.data) < 0.2f);

        // The visit card's values read on that window (WCAG contrast of at least 4.5).
        View card = next.getLayoutInflater().inflate(R.layout.activity_schedule_rec_edit, null);
        // The card is inflated without a parent, so only its colours are read and no layout is
        // done.
        float text = Color.luminance(((TextView) card.findViewById(R.id.scheduleRecDoctor)).getCurrentTextColor());
        float window = Color.luminance(background.data);
        // Contrast ratio is (lighter + 0.05) / (darker + 0.05); for example, white text (1.0) on
        // black (0.0) gives 1.05 / 0.05 = 21, while 4.5 is the lowest accepted.
        assertTrue("the visit card's doctor reads in the dark theme",
                (Math.max(text, window) + 0.05f) / (Math.min(text, window) + 0.05f) >= 4.5f);
    }
}
