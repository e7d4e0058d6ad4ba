/*
 * Lets listeners subscribe to invalidation signals strongly, weakly, or weakly for one delivery,
 * and unsubscribe.
 */
package ru.elmenia.core.paging

interface DataSourceInvalidationTracker {
    fun register(callback: InvalidationCallback)

    fun registerWeak(callback: InvalidationCallback)

    fun registerWeakOneShot(callback: InvalidationCallback)

    fun unregister(callback: InvalidationCallback)

    fun interface InvalidationCallback {
        fun onInvalidated()
    }
}
