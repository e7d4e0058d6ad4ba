/*
 * Builds delegates for ViewModel properties whose first value comes from a SavedStateHandle, with
 * a fallback when nothing is stored.
 */
package ru.elmenia.utils

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.properties.ReadWriteProperty

fun <T> SavedStateHandle.delegate(
    initValue: (ViewModel, SavedStateHandle, stateKey: String) -> T
): ReadWriteProperty<ViewModel, T> {
    return SavedStateProperty<T>(this, initValue)
}

fun <T> SavedStateHandle.value(initialValue: T? = null): ReadWriteProperty<ViewModel, T?> =
    delegate { _, stateHandle, key ->
        if (stateHandle.contains(key))
            stateHandle.get<T>(key)
        else
            initialValue
    }

/**
 * A stored null or a missing key both yield defaultValue.
 */
fun <T : Any> SavedStateHandle.valueNonNull(defaultValue: T): ReadWriteProperty<ViewModel, T> =
    delegate { _, stateHandle, key ->
        stateHandle.get<T>(key) ?: defaultValue
    }
