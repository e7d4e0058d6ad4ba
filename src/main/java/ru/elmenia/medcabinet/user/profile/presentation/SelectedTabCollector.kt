/*
 * Picks the selected tab. The stored tab is kept while it is available, otherwise the first
 * available tab is used, or null when there are none.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel.PageTab

internal class SelectedTabCollector(
	private val collector: FlowCollector<PageTab?>,
) : FlowCollector<Pair<Set<PageTab>, PageTab>> {
	override suspend fun emit(
		value: Pair<Set<PageTab>, PageTab>,
	) {
		val (available, stored) = value
		val resolved =
			if (stored in available) {
				stored
			} else {
				// The fallback follows the set's iteration order.
				available.firstOrNull()
			}
		collector.emit(resolved)
	}
}
