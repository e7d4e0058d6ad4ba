/*
 * Narrows a flow of arbitrary values to a flow of paging data by collecting the upstream through a
 * PagingDataFilterCollector.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem

class PagingDataFilterFlow(private val upstream: Flow<Any>) : Flow<PagingData<AppointmentRecordItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<AppointmentRecordItem>>) {
        // Values of other types are skipped, so downstream may receive fewer emissions than
        // upstream sends.
        this.upstream.collect(PagingDataFilterCollector(collector))
    }
}
