/*
 * Logs a location error at error level under tag geo and ignores the collector; a null message is
 * logged as "null".
 */
package ru.elmenia.medcabinet.schedule.recordtodoctor

import android.location.Location
import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

internal class GeoUpdateErrorLogger {
    suspend operator fun invoke(
        collector: FlowCollector<Location>,
        error: Throwable
    ) {
        Log.e("geo", error.message.toString())
    }
}
