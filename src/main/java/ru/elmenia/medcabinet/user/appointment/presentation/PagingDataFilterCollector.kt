/*
 * Forwards to the downstream collector only the values that are PagingData and silently drops all
 * others.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import androidx.paging.PagingData

import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem

class PagingDataFilterCollector(
    private val collector: FlowCollector<PagingData<AppointmentRecordItem>>
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The safe cast checks only the PagingData class; the element type is erased and is not
        // verified.
        @Suppress("UNCHECKED_CAST")
        (value as? PagingData<AppointmentRecordItem>)?.let { collector.emit(it) }
    }
}
