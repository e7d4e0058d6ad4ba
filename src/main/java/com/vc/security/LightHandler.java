/*
 * Wraps a Handler bound to the main looper, so runnables posted through it run on the main thread.
 * The removal calls and getHandler all act on that same handler.
 */
package com.vc.security;

import android.os.Handler;
import android.os.Looper;

import com.vc.interfaces.ILightHandler;

public class LightHandler implements ILightHandler {
    private final Handler mAppHandler;

    public LightHandler() {
        mAppHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void post(Runnable runnable) {
        mAppHandler.post(runnable);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        mAppHandler.removeCallbacks(runnable);
    }

    @Override
    public void removeCallbacksAndMessages(Object token) {
        mAppHandler.removeCallbacksAndMessages(token);
    }

    @Override
    public void postDelayed(Runnable runnable, long delay) {
        // The delay is in milliseconds, as Handler.postDelayed expects.
        mAppHandler.postDelayed(runnable, delay);
    }


    @Override
    public Handler getHandler() {
        return mAppHandler;
    }
}
