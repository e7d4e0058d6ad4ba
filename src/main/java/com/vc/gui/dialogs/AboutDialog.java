/*
 * Builds an about text from the client name resource and a version string and shows it through
 * AlertGenerator, which is the only step that needs an instance. The static helpers return the
 * localized name or the version, test whether the installed package carries the external-storage
 * flag, and open the system app-details settings screen for a package. Each helper takes the
 * Context it needs from the caller, so none of them keeps any state.
 */
package com.vc.gui.dialogs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.prilavel.media.R;
import com.vc.utils.txt.AppName;

public class AboutDialog {

    public void about(Context context) {
        new AlertGenerator().alert(context, aboutMessage());
    }

    public static String aboutMessage() {
        return new StringBuilder()
                .append(AppName.format(R.string.videochat_android_client_name))
                .append("\n")
                .append(AppName.formatVersion())
                .toString();
    }

    public static String getAppName() {
        return AppName.getLocalizedAppName(R.string.videochat_android_client_name);
    }

    @SuppressWarnings("WeakerAccess")
    public static String getAppVersion() {
        return AppName.formatVersion();
    }

    /**
     * Returns false when the package manager cannot find this package name, because the exception
     * is swallowed and the default is kept.
     */
    public static boolean isRunningInExternalMemory(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi;
        boolean installOnSD = false;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Bitmask test: true only when the FLAG_EXTERNAL_STORAGE bit is set, whatever other
            // flags the application has.
            installOnSD = (pi.applicationInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE)
                    ==
                    ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return installOnSD;
    }

    public static void showInstalledAppDetails(Context context, String packageName) {
        AppSettings.showInstalledAppDetails(context, packageName);
    }

    private static class AppSettings {

        private static final String SCHEME = "package";
        private static final String APP_DETAILS_ACTION =
                "android.settings.APPLICATION_DETAILS_SETTINGS";

        public static void showInstalledAppDetails(Context context, String packageName) {
            Intent intent = new Intent();
            intent.setAction(APP_DETAILS_ACTION);
            // The URI takes the form package:<name>, and it selects which app's details page the
            // settings screen opens.
            intent.setData(Uri.fromParts(SCHEME, packageName, null));
            // NEW_TASK lets this start from a non-Activity Context such as the application
            // context, which would otherwise throw.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
