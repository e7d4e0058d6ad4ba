/*
 * Merges several page-content flows into one flow of lists. Once every source has emitted, each
 * new value re-emits the latest page from every source, in input order.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class PagesCombinedFlow(
    private val flows: Array<Flow<PageContent>>
) : Flow<List<PageContent>> {
    override suspend fun collect(collector: FlowCollector<List<PageContent>>) {
        combine(*flows) { PagesCombineTransform()(it) }.collect(collector)
    }
}
