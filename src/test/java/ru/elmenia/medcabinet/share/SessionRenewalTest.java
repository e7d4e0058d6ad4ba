package ru.elmenia.medcabinet.share;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import clinicstub.State;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.user.appointment.presentation.AppointmentActivity;

/**
 * J15: with the access token expired on the server, the app renews the session with its refresh token when it comes
 * back to the foreground, and the tabs load again.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SessionRenewalTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void expiredSessionIsRenewedWhenTheAppComesBack() throws Exception {
        AppRun.home("ivanov", "Test1234");
        long expired = System.currentTimeMillis() + 1;
        clinic.state().settings.put("expiredBefore", expired);
        Thread.sleep(5);

        AppRun.leaveAndReturn();
        assertTrue(AppRun.waitUntil(() -> renewed(expired)));

        Activity tab = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), AppointmentActivity.class));
        AppRun.click(tab.findViewById(R.id.tvPastRecordsTab));
        assertTrue(AppRun.visibleTexts(tab) + " " + AppRun.lists(tab),
                AppRun.waitUntil(() -> String.join("|", AppRun.rows(tab)).contains("Смирнов Алексей Петрович")));
    }

    /** The server holds a session of the patient issued after the old tokens expired. */
    private boolean renewed(long expired) {
        for (State.Session s : clinic.state().byAccess.values())
            if ("ivanov".equals(s.login) && s.issued >= expired) return true;
        return false;
    }
}
