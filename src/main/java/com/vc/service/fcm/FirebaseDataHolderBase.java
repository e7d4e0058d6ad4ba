/*
 * Supplies a do-nothing base for push-notification data handling, where every method is empty or
 * returns null. Each constructor call stores the new object in a static field, so GetInstance
 * returns the most recently constructed instance.
 */
package com.vc.service.fcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class FirebaseDataHolderBase {

    private static FirebaseDataHolderBase instance;

    public FirebaseDataHolderBase() {
        instance = this;
    }

    /**
     * Returns null until some instance has been constructed, and returns whichever instance was
     * built last after that.
     */
    public static FirebaseDataHolderBase GetInstance() {
        return instance;
    }

    public void init (Context appCtx){}

    public void setPushNotificationData(Map<String, Object> data){}

    public Intent getPushNotificationIntent(){
        return null;
    }

    public void setSilentNotificationData(Map<String, String> data){}

    public Map<String, String> getSilentNotificationData(){
        return null;
    }

    public void track(Activity activity){}

    public void restartTracking(Activity activity){}

    public void stopTracking(Activity activity){}

    public void putLogin(Intent intent, String login){}

    public void removeData(){}

}
