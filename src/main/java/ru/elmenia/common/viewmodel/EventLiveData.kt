/*
 * Wraps a Flow as LiveData that gives each observer each value at most once. Source emissions go
 * through setValue, which flags every wrapper as pending. A wrapper forwards a value only while
 * flagged and then clears the flag, so an observer added later doesn't get the stored value
 * replayed.
 */
package ru.elmenia.common.viewmodel

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow

internal class EventLiveData<T>(source: Flow<T>) : MediatorLiveData<T>() {

    private class ObserverWrapper<T>(
        val original: Observer<in T>
    ) : Observer<T> {

        var pending: Boolean = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                original.onChanged(value)
            }
        }
    }
    
    private val observers = ArraySet<ObserverWrapper<T>>()

    init {
        // The source is collected only while this LiveData has active observers.
        source.asLiveData()
            .let { addSource(it) { data -> value = data } }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = ObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Try direct removal first
        @Suppress("UNCHECKED_CAST")
        if (observer is ObserverWrapper<*> && observers.remove(observer as ObserverWrapper<T>)) {
            super.removeObserver(observer)
            return
        }
        // Fallback: unwrap original
        val iter = observers.iterator()
        while (iter.hasNext()) {
            val wrapper = iter.next()
            if (wrapper.original == observer) {
                iter.remove()
                super.removeObserver(wrapper)
                return
            }
        }
    }

    override fun setValue(value: T?) {
        // Flags must be set before super dispatches. Observers that are inactive keep their flag
        // until they become active.
        observers.forEach { it.pending = true }
        super.setValue(value)
    }
}
