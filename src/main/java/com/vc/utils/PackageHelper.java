/*
 * Static helpers that read this app's own package metadata through PackageManager and check which
 * other apps are installed or set as the default home screen. Version lookups take a Context,
 * while the install checks use the engine's application context.
 */
package com.vc.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.prilavel.media.R;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

public class PackageHelper
{
    public static final String APP_STORE_PACKAGE_NAME = "com.prilavel.trueconfappstore";

    public PackageHelper()
    {
    }

    /**
     * On NameNotFoundException the version stays an empty string and the error is logged. The
     * short form cuts the version before its third dot, so "1.2.3.4567" becomes "1.2.3" (dots at
     * 1, 3 and 5, substring 0 to 5).
     */
    public static String getVersionName(Context context, boolean fullVersion){

        String appVersion = "";
        String shortVersion = "";
        try
        {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            AppLogger.printStackTraceI(e);
        }
        if (fullVersion)
            return appVersion;

        // Keep only the first three version components
        int countStep = 0;
        for (int i = 0; i < appVersion.length(); i++) {
            if (appVersion.charAt(i) == '.'){
                if (++countStep == 3){
                    shortVersion = appVersion.substring(0, i);
                    break;
                }
            }
            // This line runs only until a third dot breaks the loop, so a version with fewer than
            // three dots comes back whole, and an empty version gives "".
            shortVersion = appVersion;
        }

        return shortVersion;
    }

   /**
    * Returns 0 when the package lookup fails.
    */
   public static int getVersionCode(Context context){
        int appVersion = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.printStackTraceI(e);
        }
        return appVersion;
   }

    /**
     * Compares the localized app_conferendo string with the app name the engine reports.
     */
    public static boolean isConferendo(Context context){
        return context.getResources().getString(R.string.app_conferendo).equals(VCEngine.appInfo().getAppName());
    }

    /**
     * True only when the package manager can build a launch intent for the store package, meaning
     * it is installed and has a launcher activity.
     */
    public static boolean isAppStoreInstalled(){
        return VCEngine.appInfo().getAppCtx().getPackageManager()
                .getLaunchIntentForPackage(APP_STORE_PACKAGE_NAME) != null;
    }

    /**
     * Resolves the default home activity. The package test is a substring match, so any package
     * whose name contains the launcher prefix counts.
     */
    public static boolean isPrilaVelLauncherInstalledAndDefault() {
        PackageManager packageManager = VCEngine.appInfo().getAppCtx().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfo != null && resolveInfo.activityInfo.packageName.contains("com.prilavel.launcher");
    }
}
