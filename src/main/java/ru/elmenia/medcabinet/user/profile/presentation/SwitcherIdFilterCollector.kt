/*
 * Forwards to the wrapped collector only those switcher pairs whose id equals the configured one,
 * and passes them on unchanged.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem

internal class SwitcherIdFilterCollector(
    private val collector: FlowCollector<Pair<ProfileMenuItem.MenuSwitcher.SwitcherId, Boolean>>,
    private val switcherId: ProfileMenuItem.MenuSwitcher.SwitcherId
) : FlowCollector<Pair<ProfileMenuItem.MenuSwitcher.SwitcherId, Boolean>> {
    override suspend fun emit(value: Pair<ProfileMenuItem.MenuSwitcher.SwitcherId, Boolean>) {
        // Pairs whose id does not match are dropped without notice, so the downstream may receive
        // nothing at all.
        if (value.first == switcherId) collector.emit(value)
    }
}
