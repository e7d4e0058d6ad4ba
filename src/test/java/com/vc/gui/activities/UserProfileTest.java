package com.vc.gui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.prilavel.sdk.PrilaVelSDK;
import com.vc.events.EventLocalLogout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** A user's profile follows the session: a logout sends it to the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserProfileTest {

    @Test
    public void logoutAfterADialogCoveredTheProfileLeavesIt() {
        final Application app = RuntimeEnvironment.getApplication();
        PrilaVelSDK.getInstance().registerApp(app);
        PrilaVelSDK.getInstance().setFallbackActivity(Activity.class);
        // Opened from another screen of the task, as a profile is.
        final ActivityController<UserProfile> profile = Robolectric.buildActivity(UserProfile.class);
        shadowOf(profile.get()).setIsTaskRoot(false);
        profile.setup();
        assertFalse(profile.get().isFinishing());

        // A dialog-style screen covers the profile for a moment: it is paused and resumed, not stopped.
        profile.pause().resume();
        EventBus.getDefault().postSticky(new EventLocalLogout());
        assertTrue("the profile goes to login", profile.get().isFinishing());
    }
}
