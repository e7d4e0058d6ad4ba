/*
 * Passes each received item list on unchanged to the wrapped collector as PageContent tagged with
 * the SETTINGS tab, suspending until downstream accepts it.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.common.adapter.item.ListItem

class PagesSettingsMapCollector<T>(
    private val collector: FlowCollector<PageContent>
) : FlowCollector<List<ListItem>> {
    override suspend fun emit(value: List<ListItem>) {
        return collector.emit(PageContent(ProfileMenuViewModel.PageTab.SETTINGS, value))
    }
}
