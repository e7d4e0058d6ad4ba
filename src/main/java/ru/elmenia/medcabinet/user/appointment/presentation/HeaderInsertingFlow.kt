/*
 * Wraps an upstream flow of paging data so that every collection runs through a
 * HeaderInsertingCollector, which gives each emitted page date headers for the given tab.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import androidx.paging.PagingData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem

class HeaderInsertingFlow(
    private val upstream: Flow<PagingData<AppointmentRecordItem>>,
    private val viewModel: AppointmentViewModel,
    private val tab: AppointmentViewModel.Tabs,
) : Flow<PagingData<AppointmentRecordItem>> {
    /**
     * Nothing runs until collect is called, and each call starts a fresh upstream collection with
     * its own wrapping collector.
     */
    override suspend fun collect(collector: FlowCollector<PagingData<AppointmentRecordItem>>) =
        this.upstream.collect(HeaderInsertingCollector(collector, viewModel, tab))
}
