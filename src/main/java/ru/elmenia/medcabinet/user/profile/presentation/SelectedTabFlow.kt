/*
 * Flow of the selected tab. Each collect subscribes to the source again and passes every pair of
 * available and stored tabs through SelectedTabCollector.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel.PageTab

internal class SelectedTabFlow(
	private val source: Flow<Pair<Set<PageTab>, PageTab>>,
) : Flow<PageTab?> {
	override suspend fun collect(
		collector: FlowCollector<PageTab?>,
	) {
		source.collect(SelectedTabCollector(collector))
	}
}
