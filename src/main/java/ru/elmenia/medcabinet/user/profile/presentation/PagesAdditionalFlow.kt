/*
 * Wraps a flow of item lists so that each emitted list reaches the collector as page content for
 * the ADDITIONAL tab, through PagesAdditionalMapCollector.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.common.adapter.item.ListItem

class PagesAdditionalFlow(
    private val source: Flow<List<ListItem>>
) : Flow<PageContent> {
    override suspend fun collect(collector: FlowCollector<PageContent>) {
        source.collect(PagesAdditionalMapCollector<Any?>(collector))
    }
}
