/*
 * Keeps invalidation listeners and notifies each one in registration order when invalidate is
 * called. Weak registrations wrap the listener so the tracker does not keep it alive. A wrapper
 * removes itself once its listener has been collected, or, for one-shot wrappers, after the first
 * delivery.
 */
package ru.elmenia.core.paging

import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

internal class DataSourceInvalidationTrackerImpl : DataSourceInvalidationTracker {
    /**
     * The copy-on-write list makes invalidate iterate over a snapshot, so wrappers that remove
     * themselves mid-loop raise no ConcurrentModificationException.
     */
    private val callbacks: MutableList<DataSourceInvalidationTracker.InvalidationCallback> =
        CopyOnWriteArrayList()

    override fun register(callback: DataSourceInvalidationTracker.InvalidationCallback) {
        // Duplicates are allowed, so a listener added twice is notified twice.
        callbacks.add(callback)
    }

    override fun registerWeak(callback: DataSourceInvalidationTracker.InvalidationCallback) {
        register(WeakCallback(callback, oneShot = false))
    }

    override fun registerWeakOneShot(callback: DataSourceInvalidationTracker.InvalidationCallback) {
        register(WeakCallback(callback, oneShot = true))
    }

    override fun unregister(callback: DataSourceInvalidationTracker.InvalidationCallback) {
        // Removes only the first entry equal to the callback.
        callbacks.remove(callback)
    }

    fun invalidate() {
        callbacks.forEach(DataSourceInvalidationTracker.InvalidationCallback::onInvalidated)
    }

    private inner class WeakCallback(
        callback: DataSourceInvalidationTracker.InvalidationCallback,
        private val oneShot: Boolean
    ) : DataSourceInvalidationTracker.InvalidationCallback {
        private val callbackRef = WeakReference(callback)

        override fun onInvalidated() {
            val listener = callbackRef.get()
            if (listener == null) {
                unregister(this)
            } else {
                listener.onInvalidated()

                if (oneShot) {
                    callbackRef.clear()
                    unregister(this)
                }
            }
        }
    }
}
