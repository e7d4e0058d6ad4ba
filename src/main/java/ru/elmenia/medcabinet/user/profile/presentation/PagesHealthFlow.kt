/*
 * Wraps a flow of item lists so that each emitted list reaches the collector as page content for
 * the HEALTH tab, through PagesHealthMapCollector.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.common.adapter.item.ListItem

class PagesHealthFlow(
    private val source: Flow<List<ListItem>>
) : Flow<PageContent> {
    override suspend fun collect(collector: FlowCollector<PageContent>) {
        source.collect(PagesHealthMapCollector<Any?>(collector))
    }
}
