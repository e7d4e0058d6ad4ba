package ru.elmenia.medcabinet.user.menu;

import static org.junit.Assert.assertEquals;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.R;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectThemeActivityTest {

    @BeforeClass
    public static void noKoinYet() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @After
    public void stopKoin() {
        // the next test's application starts Koin again
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void tappingDarkThemeSwitchesNightModeAndIsRemembered() {
        SelectThemeActivity screen = Robolectric.buildActivity(SelectThemeActivity.class).setup().get();
        screen.findViewById(R.id.viewDarkTheme).performClick();

        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(SelectedTheme.Dark, SelectThemeActivityKt.getThemeMode(
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())));
    }
}
