package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each page content list to the set of tabs it provides.
 */
private class AvailableTabsFlow(private val upstream:Flow<List<PageContent>>):Flow<Set<ProfileMenuViewModel.PageTab>>{
    override suspend fun collect(collector: FlowCollector<Set<ProfileMenuViewModel.PageTab>>) {
        // Emits once per upstream list and does not skip repeats, so an unchanged tab set is
        // emitted again.
        upstream.collect { pageContent->
            collector.emit(pageContent.toAvailableTabs())
        }
    }
}
