/*
 * Logs a debug message marking the start of collection for the named flow.
 */
package ru.elmenia.utils

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class StartLogger(private val tag: String, private val name: String) {
    suspend operator fun invoke(collector: FlowCollector<*>) {
        Log.d(tag, "STARTED[$name]")
    }
}
