/*
 * Backs a ViewModel property with a SavedStateHandle: the first read calls initValue and caches
 * the result, and each write updates both the cache and the handle.
 */
package ru.elmenia.utils

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SavedStateProperty<T>(
    private val savedStateHandle: SavedStateHandle,
    private val initValue: (ViewModel, SavedStateHandle, stateKey: String) -> T
) : ReadWriteProperty<ViewModel, T> {

    /**
     * A private sentinel is used so that a cached null counts as initialized and initValue runs at
     * most once, and never if a write comes before the first read.
     */
    private var value: Any? = NoneValue

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: ViewModel, property: KProperty<*>): T {
        if (this.value === NoneValue) {
            this.value = initValue.invoke(thisRef, savedStateHandle, getStateKey(thisRef, property))
        }
        return value as T
    }

    override fun setValue(thisRef: ViewModel, property: KProperty<*>, value: T) {
        this.value = value
        savedStateHandle.set(getStateKey(thisRef, property), value)
    }

    /**
     * For example, property count in a class named MainViewModel gets the key MainViewModel.count.
     */
    private fun getStateKey(thisRef: ViewModel, property: KProperty<*>) =
        "${thisRef::class.java.simpleName}.${property.name}"

    // Marks a value that has not been initialized yet
    private object NoneValue
}
