/*
 * A cold flow wrapper in which nothing runs until it is collected. Each collection collects the
 * source again and routes every page through WithHeadersCollector, so the collector downstream
 * gets ListItem pages with headers.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO

class WithHeadersFlow(
    private val flow: Flow<PagingData<AmbPrescriptionVO>>,
    private val model: AmbPrescriptionListViewModel

) : Flow<PagingData<ListItem>> {
    override suspend fun collect(collector: FlowCollector<PagingData<ListItem>>) {
        flow.collect(WithHeadersCollector(collector, model))
    }
}
