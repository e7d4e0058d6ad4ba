/*
 * Collector that accepts and discards every emitted location, so collecting with it only runs the
 * flow's side effects.
 */
package ru.elmenia.medcabinet.schedule.recordtodoctor

import android.location.Location

import kotlinx.coroutines.flow.FlowCollector

internal object GeoUpdateEmptyCollector : FlowCollector<Location> {
    override suspend fun emit(value: Location) {
        // no-op
    }
}
