package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import ru.elmenia.common.LockManager;
import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.user.menu.account.management.AccountManagementHostActivity;
import ru.elmenia.medcabinet.share.ProfileStorage;
import ru.elmenia.medcabinet.share.SchedApplication;

/** Logging out from the account menu forgets the profile and the PIN; the app starts again on the login screen. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LogoutTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void logoutFromTheAccountMenuForgetsTheProfile() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity account = AppRun.open(AccountManagementHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        assertTrue(AppRun.waitUntil(() -> AppRun.rows(account).contains("Выйти из аккаунта")));
        AppRun.clickRow(account, "Выйти из аккаунта");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Выйти из аккаунта?", ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        AppRun.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        AppRun.idle(100);

        Application app = RuntimeEnvironment.getApplication();
        ProfileStorage stored = new ProfileStorage();
        stored.loadProfile(app);
        assertTrue(stored.getProfileList().isEmpty());
        assertFalse(LockManager.getInstance(app).isPinCodeSet());
        // The app restarts itself: it starts the launcher screen anew and ends its process.
        assertEquals(SplashActivity.class.getName(), restart().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // The new process starts without the profile and opens the login screen.
        ((SchedApplication) app).clearProfileStorage();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), AppRun.next(splash).getComponent().getClassName());
    }

    /** Lets the restart run, keeping the test's JVM from exiting with the "process"; returns the screen it starts. */
    @SuppressWarnings("removal")
    private static Intent restart() throws Exception {
        SecurityManager none = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            AppRun.idle(1600);
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            System.setSecurityManager(none);
        }
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
