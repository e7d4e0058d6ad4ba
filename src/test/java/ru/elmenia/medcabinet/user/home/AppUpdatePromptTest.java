package ru.elmenia.medcabinet.user.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import sun.misc.Unsafe;

import ru.elmenia.medcabinet.AppRun;
import ru.elmenia.medcabinet.R;

/** The home screen prompts for the update the clinic's server asks for: a forced one cannot be closed. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AppUpdatePromptTest {

    @Rule
    public final AppRun.Clinic clinic = new AppRun.Clinic();

    @Test
    public void forcedUpdateCannotBeClosedAndOpensTheMarket() throws Exception {
        DialogFragment prompt = prompt(2);
        assertFalse(prompt.isCancelable());
        assertFalse(prompt.requireView().findViewById(R.id.ivClose).isShown());
        MaterialButton update = prompt.requireView().findViewById(R.id.btnUpdate);
        int background = update.getBackgroundTintList().getColorForState(update.getDrawableState(), 0);
        assertTrue("the button's word reads on it", ColorUtils.calculateContrast(update.getCurrentTextColor(), background) >= 3);
        AppRun.click(update);
        Intent market = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(market), market != null && market.getData() != null);
    }

    @Test
    public void optionalUpdateCanBeClosed() throws Exception {
        DialogFragment prompt = prompt(1);
        assertTrue(prompt.isCancelable());
        AppRun.click(prompt.requireView().findViewById(R.id.ivClose));
        AppRun.idle(300);
        assertFalse(prompt.isAdded());
    }

    /**
     * Signs in with the server asking for the given update mode and returns the prompt shown on a home screen.
     * Each home screen the run creates collects the prompt event (screens are not destroyed under the test).
     */
    private DialogFragment prompt(int mode) throws Exception {
        clinic.state().settings.put("SW_version", mode);
        freshUpdateEvents();
        List<FragmentActivity> homes = new ArrayList<>();
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { if (a instanceof HomeActivity) homes.add((FragmentActivity) a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        Activity home = AppRun.home("ivanov", "Test1234");
        DialogFragment[] found = new DialogFragment[1];
        boolean shown = AppRun.waitUntil(() -> homes.stream()
                .map(h -> (DialogFragment) h.getSupportFragmentManager().findFragmentByTag("AppUpdateDialogFragment"))
                .anyMatch(f -> (found[0] = f) != null && f.getView() != null));
        assertTrue(AppRun.visibleTexts(home).toString(), shown);
        return found[0];
    }

    /**
     * The update flag and event channel live for the process, i.e. for the whole test run here, where home screens of
     * earlier tests are never stopped and would still take the event: each test starts with them as a fresh process has.
     */
    private static void freshUpdateEvents() throws Exception {
        HomeActivityKt.setUpdateInfoConsumed(false);
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        Field channel = HomeActivityKt.class.getDeclaredField("eventShowAppUpdateDialog");
        unsafe.putObject(unsafe.staticFieldBase(channel), unsafe.staticFieldOffset(channel),
                ChannelKt.Channel(Channel.CONFLATED, BufferOverflow.SUSPEND, null));
    }
}
