/*
 * Forwards every upstream page to the downstream collector after passing it through the model's
 * withHeaders, one emission out for each emission in.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceVO

public class BuildContentSourceMapCollector(private val downstream: FlowCollector<PagingData<ListItem>> , private val model: TreatPlaceListViewModel) : FlowCollector<PagingData<TreatPlaceVO>> {
    override suspend fun emit(value: PagingData<TreatPlaceVO>) {
        // Suspends until the downstream collector accepts the page.
        downstream.emit(value = model.withHeaders(value))
    }
}
