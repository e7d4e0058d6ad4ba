/*
 * Logs a flow's completion at debug level, attaching the throwable's stack trace when e is
 * non-null.
 */
package ru.elmenia.utils

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector

internal class CompletedLogger(private val tag: String, private val name: String) {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable?) {
        Log.d(tag, "COMPLETED[$name]", e)
    }
}
