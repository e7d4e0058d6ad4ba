/*
 * Builds strings from resource formats whose first placeholder receives the application name, read
 * through the context from VCEngine.appInfo(). The boolean flag picks the online-service variant
 * of the name, and the overloads without it pass false.
 */
package com.vc.utils.txt;

import android.content.Context;

import com.prilavel.media.R;
import com.vc.model.VCEngine;
import com.vc.utils.PackageHelper;

public class AppName
{
    public static String format(int resId)
    {
        return format(false, resId);
    }

    public static String format(boolean onlineService, int resId)
    {
        Context context = VCEngine.appInfo().getAppCtx();
        return context.getString(resId,
                context.getString(onlineService ? R.string.app_name_online_service : R.string.app_name)
        );
    }

    /**
     * Uses the localized name resource, which has no online-service variant.
     */
    public static String getLocalizedAppName(int resId) {
        Context context = VCEngine.appInfo().getAppCtx();
        return context.getString(resId, context.getString(R.string.app_name_localized));
    }

    public static String format(int resId, Object... args)
    {
        return format(false, resId, args);
    }
    public static String format(boolean onlineService, int resId, Object... args)
    {
        Context context = VCEngine.appInfo().getAppCtx();
        // The app name takes slot 0 and the caller's arguments shift right. For args ("x", 5) the
        // resource gets (name, "x", 5), so the caller's first argument fills the format's second
        // placeholder.
        Object[] params = new Object[args.length + 1];
        params[0] = context.getString(onlineService ? R.string.app_name_online_service : R.string.app_name);
        for(int i = 0; i < args.length; i++)
        {
            params[i + 1] = args[i];
        }
        return context.getString(resId, params);
    }

    public static String formatVersion()
    {
        Context context = VCEngine.appInfo().getAppCtx();
        return context.getString(R.string.videochat_android_client_version, PackageHelper.getVersionName(context, true));
    }
}
