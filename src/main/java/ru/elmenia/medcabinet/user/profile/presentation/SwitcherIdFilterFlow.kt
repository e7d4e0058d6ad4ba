/*
 * Narrows a stream of switcher id and value pairs to those for one switcher.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem

internal class SwitcherIdFilterFlow(
    private val upstream: Flow<Pair<ProfileMenuItem.MenuSwitcher.SwitcherId, Boolean>>,
    private val switcherId: ProfileMenuItem.MenuSwitcher.SwitcherId
) : Flow<Pair<ProfileMenuItem.MenuSwitcher.SwitcherId, Boolean>> {
    /**
     * Each collection wraps the downstream in a new SwitcherIdFilterCollector, so the filtering
     * happens lazily while the upstream emits and nothing is buffered.
     */
    override suspend fun collect(collector: FlowCollector<Pair<ProfileMenuItem.MenuSwitcher.SwitcherId, Boolean>>) {
        upstream.collect(
            SwitcherIdFilterCollector(
                collector = collector,
                switcherId = switcherId
            )
        )
    }
}
