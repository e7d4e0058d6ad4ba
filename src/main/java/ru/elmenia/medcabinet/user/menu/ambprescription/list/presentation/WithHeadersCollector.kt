/*
 * A collector adapter that turns each emitted page of AmbPrescriptionVO into a page of ListItem
 * with withHeaders before passing it downstream.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO

class WithHeadersCollector(
    private val collector: FlowCollector<PagingData<ListItem>>,
    private val model: AmbPrescriptionListViewModel

): FlowCollector<PagingData<AmbPrescriptionVO>> {
    override suspend fun emit(value: PagingData<AmbPrescriptionVO>) {
        // run makes the view model the receiver, and withHeaders is resolved in that scope.
        collector.emit(model.run { value.withHeaders() })
    }
}
