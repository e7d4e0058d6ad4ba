package ru.elmenia.medcabinet.tonometer;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.tonometer.measurement.auto.presentation.TonometerAutoMeasurementFragment;
import ru.elmenia.medcabinet.tonometer.measurement.manual.presentation.TonometerManualMeasurementFragment;

/** The blood-pressure programme screen, opened as a push for a programme opens it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TonometerHostActivityTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    private static FragmentActivity openProgramme(long programId) throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        FragmentActivity screen = Robolectric.buildActivity(TonometerHostActivity.class,
                TonometerHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), programId)).setup().get();
        assertTrue(AppRun.visibleTexts(screen).toString(), AppRun.waitUntil(() -> {
            View add = screen.findViewById(R.id.btnAddMeasurement);
            return add != null && add.isShown() && add.isEnabled();
        }));
        return screen;
    }

    @Test
    public void programmeWithADeviceOpensTheDeviceMeasurement() throws Exception {
        FragmentActivity screen = openProgramme(7801L);
        AppRun.click(screen, R.id.btnAddMeasurement);
        assertTrue(AppRun.waitUntil(() -> find(screen.getSupportFragmentManager(), TonometerAutoMeasurementFragment.class) != null));
    }

    @Test
    public void measurementTypedByHandIsSaved() throws Exception {
        FragmentActivity screen = openProgramme(7821L);
        AppRun.click(screen, R.id.btnAddMeasurement);
        assertTrue(AppRun.waitUntil(() -> find(screen.getSupportFragmentManager(), TonometerManualMeasurementFragment.class) != null));
        View form = find(screen.getSupportFragmentManager(), TonometerManualMeasurementFragment.class).requireView();
        for (int id : new int[] {R.id.atBodyPosition, R.id.atArmType}) {
            AutoCompleteTextView choice = form.findViewById(id);
            choice.getOnItemClickListener().onItemClick(null, null, 0, choice.getAdapter().getItemId(0));
        }
        AppRun.type(screen, R.id.etUpperPressure, "121");
        AppRun.type(screen, R.id.etLowerPressure, "79");
        AppRun.type(screen, R.id.etHeartRate, "66");
        AppRun.click(form.findViewById(R.id.rbNotArrhythmia));
        AppRun.idle(500);
        View save = form.findViewById(R.id.btnAddMeasurement);
        assertTrue(save.isEnabled());
        AppRun.click(save);

        assertTrue(AppRun.waitUntil(() -> clinic.state().find("BPPROGRAM", "BPMONITID", 7821L).kids("MEASURE").stream()
                .anyMatch(m -> m.get("SBP").equals("121") && m.get("DBP").equals("79") && m.get("HEARTRATE").equals("66"))));
    }

    private static Fragment find(FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) return fragment;
            Fragment found = find(fragment.getChildFragmentManager(), type);
            if (found != null) return found;
        }
        return null;
    }
}
