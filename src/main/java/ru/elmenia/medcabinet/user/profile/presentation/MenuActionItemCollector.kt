/*
 * Turns each upstream Boolean into an optional menu action for the wrapped collector, where null
 * tells the consumer to leave the item out.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem

// Emits the item only when it is enabled and the API version is at least the required one.
internal class MenuActionItemCollector(
    private val collector: FlowCollector<ProfileMenuItem.MenuAction?>,
    private val apiVersion: Int?,
    private val viewModel: ProfileMenuViewModel,
    private val itemDelegate: Lazy<ProfileMenuItem.MenuAction>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        collector.emit(
            if (value) {
                // A null required version turns the version check off, so any true value yields
                // the item.
                if (apiVersion == null) {
                    itemDelegate.value
                } else {
                    // Example: if the required version is 5 and the view model reports 4, the
                    // result is null; if it reports 5 or more, the item is emitted.
                    if (viewModel.getApiVersion() < apiVersion) {
                        null
                    } else {
                        itemDelegate.value
                    }
                }
            } else {
                null
            }
        )
    }
}
