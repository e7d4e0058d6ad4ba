/*
 * Starts the SDK, gets a CallViewModel from a fresh ViewModelStore through the application
 * factory, and checks that it begins in VIDEO. After the store is cleared, a proximity-block event
 * is posted on the default EventBus and the main looper is idled. The value staying VIDEO is how
 * the test shows that the cleared model no longer acts on the event.
 */
package com.vc.gui.activities.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.prilavel.sdk.PrilaVelSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallViewModelTest {

    /** A call page's view model, once cleared, no longer follows the call's events. */
    @Test
    public void clearedModelStopsFollowingTheCall() {
        Application app = RuntimeEnvironment.getApplication();
        PrilaVelSDK.getInstance().registerApp(app);
        // The engine is started before the model is made, so the model is built against a started
        // SDK.
        PrilaVelSDK.getInstance().start("127.0.0.1", false);
        ViewModelStore page = new ViewModelStore();
        CallViewModel model = new ViewModelProvider(page, ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(CallViewModel.class);
        assertEquals(CallAudioState.VIDEO, model.isAudioCall().getValue());
        // Clearing the store runs the model's onCleared.
        page.clear();

        EventBus.getDefault().post(new EventProximityBlockStateChange(true));
        // Idling runs any subscriber deliveries queued on the main thread before the value is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CallAudioState.VIDEO, model.isAudioCall().getValue());
    }
}
