/*
 * Combines the settings block flows. Once every block has emitted, each new value from any block
 * reruns SettingsCombineTransform, which folds the latest blocks through the view model in array
 * order.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

import ru.elmenia.common.adapter.item.ListItem

class SettingsCombinedFlow(
    private val flows: Array<Flow<List<ListItem>>>,
    private val viewModel: ProfileMenuViewModel
) : Flow<List<ListItem>> {
    override suspend fun collect(collector: FlowCollector<List<ListItem>>) {
        combine(*flows) { SettingsCombineTransform(viewModel).transform(it) }.collect(collector)
    }
}
