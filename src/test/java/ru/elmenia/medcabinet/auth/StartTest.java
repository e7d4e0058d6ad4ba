/*
 * Starts the app as Android would: the manifest's SchedApplication, then SplashActivity on a
 * device whose default network has internet access. The test expects the splash to hand over to
 * LoginActivity. It then waits for the clinic's OAuth settings to load in the background and
 * prints the texts on the login screen. The static helpers poll the main looper between short real
 * sleeps, because the loading runs off the main thread. They are package-visible, so other tests
 * in the package can reuse them.
 */
package ru.elmenia.medcabinet.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medframework.LocalCommonFrameworkManager;

/**
 * The program's start: SchedApplication as Android creates it from the manifest, then the launcher
 * SplashActivity. Prints the screen reached (activity and visible texts).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void firstStartWithoutProfileOpensLoginWithClinicSettings() throws Exception {
        // Robolectric builds the application class named in the manifest, so this checks the
        // manifest wiring rather than a test-made instance.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SchedApplication);
        // The device is online: its default network reaches the internet.
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A capabilities object with NET_CAPABILITY_INTERNET is attached to the active network, so
        // the splash's connectivity check sees the device as online.
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), online);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash may start the next screen only after asynchronous work, so its started
        // intents are polled rather than read once.
        Intent next = waitForStartedActivity(splash.get());
        assertNotNull("splash started nothing", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the splash produced, so the login screen gets whatever extras the
        // splash put in it.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        // The clinic's public settings arrive from the server in the background.
        waitUntil(() -> LocalCommonFrameworkManager.getInstance().getController().getOAuth() != null);
        // A final idle runs the UI updates that were posted when the settings arrived.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = visibleTexts(login.get().getWindow().getDecorView());
        System.out.println("Screen reached: " + login.get().getClass().getName() + " " + texts);
        // The list itself is the failure message, so a failing run shows what the screen held.
        assertTrue(texts.toString(), !texts.isEmpty());
    }

    /**
     * Each round advances the main looper by 100 ms of virtual time and then sleeps 25 ms of real
     * time. After 400 rounds, which is 40 s of looper time and about 10 s of sleeping, it returns
     * null if nothing was started.
     */
    static Intent waitForStartedActivity(Activity from) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(25);
        }
        return null;
    }

    /**
     * Unlike BooleanSupplier, the condition may throw, so lookups that can fail are allowed in the
     * lambda.
     */
    interface Condition { boolean met() throws Exception; }

    /**
     * Polls up to 400 times, idling the main looper and sleeping 25 ms between checks, and stops
     * early once the condition holds. Whether it succeeded is not reported.
     */
    static void waitUntil(Condition condition) throws Exception {
        for (int i = 0; i < 400 && !condition.met(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * Collects texts in depth-first view order, so a parent's text comes before its children's.
     */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped with its whole subtree, so a hidden
        // container hides everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed and blank ones dropped; for example, " Войти " is stored as
            // "Войти", and a text of only spaces is not stored at all.
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
