/*
 * Subclass of the base engine App that supplies this SDK's screen routing, run configuration and
 * GUI helper through the hooks the base class calls. The only state it keeps is the GuiHelper it
 * hands back.
 */
package com.prilavel.sdk.app;

import androidx.lifecycle.LifecycleObserver;

import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.presentation.activities.CallCast;
import com.prilavel.sdk.presentation.activities.PermissionActivity;
import com.prilavel.sdk.utils.GuiHelper;
import com.vc.interfaces.AppCustomizableBehavior;
import com.vc.interfaces.AppGuiCompatibilityHelper;
import com.vc.model.ActivitySwitcher;
import com.vc.model.RunConfig;

/**
 * Maps activity types to this SDK's screens; every type other than PERMISSIONS and CALL opens the
 * fallback activity configured in PrilaVelSDK.
 */
public class App extends com.vc.app.App implements LifecycleObserver {

    /**
     * Created once with the App, so every call to getAppGuiCompatibilityHelper returns this same
     * instance.
     */
    private final GuiHelper guiHelperHelper = new GuiHelper();

    @Override
    protected Class<?> getActivityByType(ActivitySwitcher.ActivityType type) {
        Class clazz = PrilaVelSDK.getInstance().getFallbackActivity();
        switch (type) {
            case PERMISSIONS:
                clazz = PermissionActivity.class;
                break;
            case CALL:
                clazz = CallCast.class;
                break;
        }
        return clazz;
    }

    public RunConfig getConfig() {
        // application is inherited, and while it is null the mock configuration is returned
        // instead of reading appInfo().
        return application == null ? RunConfig.MOCK_INSTANCE : appInfo().getConfig();
    }

    @Override
    protected AppGuiCompatibilityHelper getAppGuiCompatibilityHelper() {
        return guiHelperHelper;
    }

    @Override
    protected AppCustomizableBehavior getCustomizableBehaviorHelper() {
        return null;
    }
}
