/*
 * Maps each PagingData of TreatPlaceVO to PagingData of ListItem by wrapping the upstream in a
 * cold flow whose collect delegates to BuildContentSourceMapCollector.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceVO

internal inline fun Flow<PagingData<TreatPlaceVO>>.buildContentSourceMap(model: TreatPlaceListViewModel): Flow<PagingData<ListItem>> {
    return object : Flow<PagingData<ListItem>> {
        override suspend fun collect(collector: FlowCollector<PagingData<ListItem>>) {
            // Nothing runs until this flow is collected, and each collection collects the upstream
            // again.
            this@buildContentSourceMap.collect(BuildContentSourceMapCollector(collector, model))
        }
    }
}
