/*
 * Wraps a MutableStateFlow of a nullable value; flow and source skip nulls, so observers get only
 * non-null values while value can still read or store null.
 */
package ru.elmenia.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

class VmState<T>(initial: T? = null) {
    private val consumer: MutableStateFlow<T?> = MutableStateFlow(initial)

    val flow: Flow<T> = consumer.filterNotNull()
    val source: LiveData<T> = flow.asLiveData()

    var value: T?
        get() = consumer.value
        set(value) {
            consumer.value = value
        }
    /**
     * Throws IllegalArgumentException while the value is null.
     */
    val valueNotNull: T get() = requireNotNull(value)

    internal fun internalSetValue(value: T & Any) {
        consumer.value = value
    }
}
