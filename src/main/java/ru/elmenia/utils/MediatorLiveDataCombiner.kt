/*
 * Combines several LiveData sources into one value: the combiner first runs once every source has
 * emitted at least once, then runs again on each later emission from any source.
 */
package ru.elmenia.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class MediatorLiveDataCombiner<R>(
    private vararg val sources: LiveData<*>,
    private val combiner: (Array<out LiveData<*>>) -> R
) : MediatorLiveData<R>() {

    private var pendingSources: Array<Boolean> = arrayOfNulls<Boolean>(sources.size).map {
        true
    }.toTypedArray()

    private var pendingCount: Int = 0

    init {
        pendingCount = sources.size
        sources.indices.forEach { index ->
            @Suppress("UNCHECKED_CAST")
            addSource(sources[index] as LiveData<Any>) {
                // Each source counts toward pendingCount only on its first emission; e.g. with
                // sources A, B and C, emissions A, A, B leave the count at 1, so combine waits for
                // C.
                if (pendingSources[index] == true) {
                    pendingSources[index] = false
                    pendingCount--
                }
                if (pendingCount == 0) {
                    combine()
                }
            }
        }
    }

    private fun combine() {
        value = combiner.invoke(sources)
    }
}
