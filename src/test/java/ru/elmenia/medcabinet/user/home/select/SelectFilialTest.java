/*
 * Checks that the clinic chosen on the picker screen filters the all-doctors list. The list is
 * built through an ActivityController rather than AppRun.open, so the test can later drive its
 * lifecycle. The picker is opened from the Intent the list started; tapping a clinic row must set
 * RESULT_OK and finish the picker. The list is then paused, stopped and resumed, and must drop
 * doctors of other clinics and show the chosen clinic's name.
 */
package ru.elmenia.medcabinet.user.home.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.user.home.all.AllDoctorsActivity;

/** On "all doctors" the clinic filter, picked on its own screen, leaves that clinic's doctors. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectFilialTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void pickedClinicFiltersAllDoctors() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        ActivityController<AllDoctorsActivity> controller = Robolectric.buildActivity(AllDoctorsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AllDoctorsActivity.class)).setup();
        Activity doctors = controller.get();
        assertTrue(AppRun.visibleTexts(doctors).toString(),
                AppRun.waitUntil(() -> AppRun.rows(doctors).containsAll(java.util.List.of("Смирнов Алексей Петрович", "Попов Дмитрий Сергеевич"))));

        AppRun.click(doctors, R.id.selectFilialView);
        Intent intent = AppRun.next(doctors);
        assertEquals(SelectFilialActivity.class.getName(), intent.getComponent().getClassName());
        Activity select = AppRun.open(intent);
        assertTrue(AppRun.visibleTexts(select) + " " + AppRun.lists(select),
                AppRun.waitUntil(() -> AppRun.rows(select).contains("Клиника в Мытищах")));
        AppRun.clickRow(select, "Клиника в Мытищах");
        // shadowOf reads the result code the picker set for itself; finishing shows that it closed
        // after the tap.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertTrue(select.isFinishing());

        // The list's own result callback is never fed here, so the test expects the list to pick
        // up the chosen clinic when it comes back to the foreground.
        controller.pause().stop().start().resume();
        // The first doctor is expected to drop out of the list after the chosen clinic is applied.
        assertTrue(AppRun.waitUntil(() -> !AppRun.rows(doctors).contains("Смирнов Алексей Петрович")));
        // Checked right after the wait, because the chosen clinic's doctor must still be listed
        // once the list has been filtered.
        assertTrue(AppRun.rows(doctors).contains("Попов Дмитрий Сергеевич"));
        assertTrue(AppRun.visibleTexts(doctors).contains("Клиника в Мытищах"));
    }
}
