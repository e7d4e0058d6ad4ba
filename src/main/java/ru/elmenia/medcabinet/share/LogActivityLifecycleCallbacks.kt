/*
 * Logs every activity lifecycle callback at debug level, printing the activity's string form.
 * Register it with Application.registerActivityLifecycleCallbacks to trace creation, start,
 * resume, pause, stop, state saving and destruction in order. It keeps no state and changes
 * nothing.
 */
package ru.elmenia.medcabinet.share

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

class LogActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(TAG, "onActivityCreated[$activity]")
    }

    override fun onActivityStarted(activity: Activity) {
        Log.d(TAG, "onActivityStarted[$activity]")
    }

    override fun onActivityResumed(activity: Activity) {
        Log.d(TAG, "onActivityResumed[$activity]")
    }

    override fun onActivityPaused(activity: Activity) {
        Log.d(TAG, "onActivityPaused[$activity]")
    }

    override fun onActivityStopped(activity: Activity) {
        Log.d(TAG, "onActivityStopped[$activity]")
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Log.d(TAG, "onActivitySaveInstanceState[$activity]")
    }

    override fun onActivityDestroyed(activity: Activity) {
        Log.d(TAG, "onActivityDestroyed[$activity]")
    }

    companion object {
        /**
         * One tag is shared by all seven callbacks, so a single logcat filter shows the whole
         * trace.
         */
        private val TAG = "ActivityLifecycleMonitor"
    }
}
