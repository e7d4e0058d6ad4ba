/*
 * Exposes one preference key both as a readable, writable value and as a shared Flow. Writes go
 * through the adapter, and the flow re-reads the value whenever keyChangesSource emits this key.
 */
package ru.elmenia.utils.flowpreferences

import android.content.SharedPreferences
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn

class FlowPreference<T : Any>(
    private val key: String,
    private val defaultValue: T,
    private val keyChangesSource: Flow<String>,
    private val sharedPreferences: SharedPreferences,
    private val adapter: ValueAdapter<T>
) {
    /**
     * onStart sits after filter, so its token reaches map, which ignores the emitted string and
     * reads the getter. Lazy creation and a replay of 1 let all collectors share one upstream and
     * receive the latest value.
     */
    val flow: Flow<T> by lazy {
        keyChangesSource
            .filter { it == key }
            // Initial emission so collectors receive the current value right away
            .onStart { emit("<init>") }
            .map { value }
            .distinctUntilChanged()
            .conflate()
            .shareIn(MainScope(), SharingStarted.WhileSubscribed(), 1)
    }

    var value: T
        get() {
            // Any Throwable thrown by the adapter yields defaultValue.
            return try {
                adapter.getValue(sharedPreferences, key, defaultValue)
            } catch (e: Throwable) {
                defaultValue
            }
        }
        set(value) {
            adapter.setValue(sharedPreferences, key, value)
        }

    interface ValueAdapter<T> {
        fun getValue(sharedPreferences: SharedPreferences, key: String, defValue: T): T
        fun setValue(sharedPreferences: SharedPreferences, key: String, newValue: T)
    }
}
