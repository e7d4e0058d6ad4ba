/*
 * Turns preference keys into FlowPreference objects that all watch one shared stream of changed
 * keys. The change listener is registered while that stream has subscribers and removed when the
 * last one stops. Null keys are dropped before they reach the stream.
 */
package ru.elmenia.utils.flowpreferences

import android.content.SharedPreferences
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.shareIn

class FlowSharedPreferences(private val sharedPreferences: SharedPreferences) {

    /** Keys of the values changed in [sharedPreferences], one listener for all preferences. */
    private val keyChanges: Flow<String> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key != null) trySend(key)
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // The running flow keeps the listener referenced, which matters because SharedPreferences
        // holds its listeners only weakly.
        awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.shareIn(MainScope(), SharingStarted.WhileSubscribed())

    /**
     * Wrapped in lazy so it can back a property declared with by, building the preference on its
     * first read.
     */
    fun boolean(key: String, defaultValue: Boolean = false): Lazy<FlowPreference<Boolean>> = lazy {
        FlowPreference(key, defaultValue, keyChanges, sharedPreferences, BooleanAdapter)
    }

    private object BooleanAdapter : FlowPreference.ValueAdapter<Boolean> {
        override fun getValue(sharedPreferences: SharedPreferences, key: String, defValue: Boolean) =
            sharedPreferences.getBoolean(key, defValue)

        override fun setValue(sharedPreferences: SharedPreferences, key: String, newValue: Boolean) {
            sharedPreferences.edit().putBoolean(key, newValue).apply()
        }
    }
}
