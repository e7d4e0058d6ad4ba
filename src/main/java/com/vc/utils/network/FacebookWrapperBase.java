package com.vc.utils.network;

import android.content.Context;

/**
 * Hook for a social-network login. This base has no social session: it keeps the app context,
 * and there are never app requests to process. A build with a social SDK replaces the instance.
 */
public class FacebookWrapperBase {

    private static FacebookWrapperBase sInstance;

    protected Context mContext;

    public FacebookWrapperBase() {
        synchronized (FacebookWrapperBase.class) {
            sInstance = this;
        }
    }

    public static FacebookWrapperBase GetInstance() {
        synchronized (FacebookWrapperBase.class) {
            if (sInstance == null) {
                sInstance = new FacebookWrapperBase();
            }
            return sInstance;
        }
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Whether a social session is open; never in this base. */
    public boolean isLoggedIn() {
        return false;
    }

    /** Processes pending app requests of the social session after the delay, if one is open. */
    public void processFbAppRequests(long delayMs) {
        if (!isLoggedIn()) {
            return;
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(this::handleAppRequests, delayMs);
    }

    protected void handleAppRequests() {
    }
}
