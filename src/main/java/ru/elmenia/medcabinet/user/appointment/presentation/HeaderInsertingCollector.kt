/*
 * Sits between an upstream flow and a downstream collector. It passes each emitted value through
 * viewModel.insertHeaders with the current year and the tab, then forwards the result.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import androidx.paging.PagingData

import java.util.Date

import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem
import ru.elmenia.utils.year

class HeaderInsertingCollector(
    private val collector: FlowCollector<PagingData<AppointmentRecordItem>>,
    private val viewModel: AppointmentViewModel,
    private val tab: AppointmentViewModel.Tabs,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        // The cast checks only the PagingData class, since the element type is erased, and any
        // other value throws here. Date().year() is read on each emission, so a page emitted after
        // the year changes uses the new year.
        @Suppress("UNCHECKED_CAST")
        this.collector.emit(this.viewModel.insertHeaders(value as PagingData<AppointmentRecordItem.Record>, Date().year(), tab))
    }
}
