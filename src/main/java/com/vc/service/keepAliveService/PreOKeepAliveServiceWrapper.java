/*
 * Starts, stops and queries the keep-alive service only on devices below API 26. On newer devices
 * every method does nothing and isRunning returns false.
 */
package com.vc.service.keepAliveService;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.vc.model.VCEngine;

public class PreOKeepAliveServiceWrapper
{
    public static void startService(){
        if(verifyIsPreO()){
            Context appContext = VCEngine.appInfo().getAppCtx();
            Intent serviceIntent = new Intent(appContext, KeepAliveService.class);
            appContext.startService(serviceIntent);
        }
    }

    public static void stopService(){
        if(verifyIsPreO()){
            Context appContext = VCEngine.appInfo().getAppCtx();
            Intent serviceIntent = new Intent(appContext, KeepAliveService.class);
            appContext.stopService(serviceIntent);
        }
    }

    public static boolean isRunning(){
        // The version check runs first, so the running-service scan is skipped entirely on API 26
        // and later.
        return verifyIsPreO() && KeepAliveService.isServiceRunning();
    }

    private static boolean verifyIsPreO(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }
}
