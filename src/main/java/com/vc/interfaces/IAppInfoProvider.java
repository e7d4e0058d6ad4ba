/*
 * Exposes app-wide facts to shared code: the application context, names and host, the activity
 * class for each ActivityType, the GUI and behaviour helpers, run configuration, process role, and
 * the Google-login flag and Facebook deep link, each kept through a setter and getter pair.
 */
package com.vc.interfaces;

import android.content.Context;
import android.net.Uri;

import com.vc.model.ActivitySwitcher;
import com.vc.model.RunConfig;

public interface IAppInfoProvider {
    Context getAppCtx();

    String getAppName();

    String getHost();

    String getAccountName();

    /**
     * Maps an abstract ActivityType to the concrete activity class that the app supplies for it.
     */
    Class<?> getActivity(ActivitySwitcher.ActivityType type);

    AppGuiCompatibilityHelper getGuiHelper();

    AppCustomizableBehavior getCustomizableLogicHelper();

    RunConfig getConfig();

    String getAccountType();

    String getVersionName();

    boolean isMainProcess();

    void setGoogleLogin(boolean googleLogin);

    boolean isGoogleLogin();

    void setFacebookDeepLink(Uri deepLink);

    Uri getFacebookDeepLink();
}
