/*
 * Turns each Boolean from a flow into a MenuSwitcher that carries the fixed id and title, and
 * sends it into a producer's channel.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.common.ResourcesString
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem

private class SwitcherSendCollector<T>(
    private val switcherId: ProfileMenuItem.MenuSwitcher.SwitcherId,
    private val title: ResourcesString,
    private val scope: ProducerScope<ProfileMenuItem.MenuSwitcher>
) : FlowCollector<Boolean> {
    /**
     * send suspends while the channel has no room, which slows the upstream, and it throws if the
     * channel is already closed.
     */
    override suspend fun emit(value: Boolean) {
        scope.send(
            ProfileMenuItem.MenuSwitcher(
                switcherId,
                title,
                value
            )
        )
    }
}
