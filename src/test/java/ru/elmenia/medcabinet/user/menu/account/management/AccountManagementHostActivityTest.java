package ru.elmenia.medcabinet.user.menu.account.management;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import clinicstub.ClinicServer;
import ru.elmenia.medcabinet.AppRun;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountManagementHostActivityTest {

    private static ClinicServer server;

    @BeforeClass
    public static void start() throws Exception {
        GlobalContext.INSTANCE.stopKoin();
        server = AppRun.startServer();
    }

    @After
    public void stopKoin() {
        // the next test's application starts Koin again
        GlobalContext.INSTANCE.stopKoin();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void accountShowsTheContactsOnRecord() throws Exception {
        AppRun.signIn("ivanov", "Test1234");
        Activity screen = Robolectric.buildActivity(AccountManagementHostActivity.class,
                AccountManagementHostActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertTrue(AppRun.visibleTexts(screen).toString(),
                AppRun.waitUntil(() -> AppRun.visibleTexts(screen).contains("ivanov@example.test")));
    }
}
