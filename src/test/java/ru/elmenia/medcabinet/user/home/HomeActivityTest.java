/*
 * Robolectric tests of the home screen and its settings screen for a patient signed in before each
 * test. The home tests wait for texts to appear, then check tile layout and navigation. The
 * settings tests flip section switches: one switch before opening home, to see that section gone,
 * or all at once, to see one kept on. switches gathers the shown switches by walking the view
 * tree.
 */
package ru.elmenia.medcabinet.user.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.direction.details.DirectionDetailsHostActivity;

/** The home tab shows the patient, the bonus balance and the clinics; its settings choose the sections shown. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HomeActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Before
    public void signIn() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
    }

    @Test
    public void homeShowsPatientBonusesAndClinics() throws Exception {
        Activity home = openHome();
        assertTrue(AppRun.visibleTexts(home).toString(), AppRun.waitUntil(() -> {
            List<String> texts = AppRun.visibleTexts(home);
            // All four texts must be present together; the balance is expected with a comma
            // decimal, as 350,50 бонусов.
            return texts.contains("Иванов Иван Иванович") && texts.contains("350,50 бонусов")
                    && texts.contains("Клиника на Центральной") && texts.contains("Клиника в Мытищах");
        }));
        // Nothing is starred: the Избранное section says so.
        assertTrue(AppRun.visibleTexts(home).toString(), AppRun.waitUntil(() -> AppRun.visibleTexts(home).contains("В избранном пока пусто")));
        // Each section is a strip scrolling sideways: the second clinic's tile lies to the right of the first.
        AppRun.rows(home);
        RecyclerView clinics = home.findViewById(R.id.filials).findViewById(R.id.list);
        // Tiles sit side by side: if the first spans 0 to 300, the second must start at 300 or
        // later, at the same top.
        View first = clinics.getChildAt(0), second = clinics.getChildAt(1);
        assertTrue(first.getLeft() + "," + first.getTop() + " then " + second.getLeft() + "," + second.getTop(),
                second.getLeft() >= first.getRight() && second.getTop() == first.getTop());
    }

    /** The referral's tile reads in whole words (its texts stand under its picture) and opens the referral. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take their real widths, as the tile lays them out
    public void referralTileReadsAndOpensTheReferral() throws Exception {
        Activity home = openHome();
        assertTrue(AppRun.visibleTexts(home).toString(), AppRun.waitUntil(() -> AppRun.visibleTexts(home).contains("Консультация кардиолога")));
        TextView title = (TextView) AppRun.scrolledTo(home, "Консультация кардиолога");
        // Every line but the last must end in whitespace: with Консультация kept whole on the
        // first line, that line ends at the space before кардиолога.
        for (int line = 0; line < title.getLineCount() - 1; line++) {
            assertTrue("line " + line + " of " + title.getLineCount() + " ends mid-word",
                    Character.isWhitespace(title.getText().charAt(title.getLayout().getLineEnd(line) - 1)));
        }
        AppRun.clickRow(home, "Консультация кардиолога");
        // The tap only records the intent; its target class is what is checked.
        assertEquals(DirectionDetailsHostActivity.class.getName(), AppRun.next(home).getComponent().getClassName());
    }

    @Test
    public void clinicsSwitchedOffInSettingsLeaveHome() throws Exception {
        Activity settings = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), HomeSettingActivity.class));
        // The clinics switch starts out shown and on.
        SwitchCompat clinics = settings.findViewById(R.id.swFilials);
        assertTrue(clinics.isShown() && clinics.isChecked());
        clinics.setChecked(false);
        // The settings screen is finished before home opens, so the change must hold for a newly
        // opened home.
        settings.finish();

        Activity home = openHome();
        assertTrue(AppRun.waitUntil(() -> AppRun.visibleTexts(home).contains("Иванов Иван Иванович")));
        // Waits a fixed two seconds, because the clinics' absence gives nothing to wait for.
        AppRun.idle(2000);
        assertFalse(AppRun.visibleTexts(home).toString(), AppRun.visibleTexts(home).contains("Клиника на Центральной"));
    }

    @Test
    public void lastShownSectionStaysOn() {
        Activity settings = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), HomeSettingActivity.class));
        List<SwitchCompat> shown = new ArrayList<>();
        switches(settings.getWindow().getDecorView(), shown);
        // More than one section switch is needed, else turning all of them off would prove
        // nothing.
        assertTrue(AppRun.visibleTexts(settings).toString(), shown.size() > 1);
        // Unchecking every shown switch must leave exactly one on, with a dialog showing.
        for (SwitchCompat section : shown) section.setChecked(false);
        assertEquals(AppRun.visibleTexts(settings).toString(), 1, shown.stream().filter(SwitchCompat::isChecked).count());
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private static Activity openHome() {
        // Home opens from a bare intent, relying on the sign-in done in signIn.
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    /**
     * Depth-first over the view tree, adding each SwitchCompat that is shown, in layout order.
     */
    private static void switches(View view, List<SwitchCompat> out) {
        if (view instanceof SwitchCompat && view.isShown()) out.add((SwitchCompat) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) switches(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
