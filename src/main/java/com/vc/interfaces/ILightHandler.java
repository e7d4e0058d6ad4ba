/*
 * Contract mirroring android.os.Handler's post and remove calls; getHandler exposes the Handler
 * itself for APIs that need one.
 */
package com.vc.interfaces;

import android.os.Handler;

/** Posts work to the main thread. */
public interface ILightHandler {
    void post(Runnable runnable);

    void removeCallbacks(Runnable runnable);

    void removeCallbacksAndMessages(Object token);

    void postDelayed(Runnable runnable, long delay);

    Handler getHandler();
}
