/*
 * Builds the paging flow for the chosen tab and period, adds headers to every page, and forwards
 * all of its pages into the given collector.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO

suspend fun AmbPrescriptionListViewModel.emitTabContent(
    collector: FlowCollector<PagingData<ListItem>>,
    pair: Pair<AmbPrescriptionListViewModel.PageTab, PeriodRange>
) {
    val (tab, range) = pair
    // The when is an expression and must stay exhaustive, so a new tab needs its own branch here.
    val flow: Flow<PagingData<AmbPrescriptionVO>> = when (tab) {
        AmbPrescriptionListViewModel.PageTab.NOT_COMPLETED -> buildNotCompletedPagerSource(range)
        AmbPrescriptionListViewModel.PageTab.COMPLETED -> buildCompletedPagerSource(range)
    }
    // flowOn moves the upstream building and header work to Dispatchers.Default, and emitAll
    // suspends until that flow completes.
    collector.emitAll(WithHeadersFlow(flow, this).flowOn(Dispatchers.Default))
}
