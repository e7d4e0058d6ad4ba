/*
 * Wraps a Boolean flow so that each collection sends every upstream value through a new
 * MenuActionItemCollector, which yields either the menu action or null.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem

internal class MenuActionItemFlow(
    private val upstream: Flow<Boolean>,
    private val apiVersion: Int?,
    private val viewModel: ProfileMenuViewModel,
    private val itemDelegate: Lazy<ProfileMenuItem.MenuAction>
) : Flow<ProfileMenuItem.MenuAction?> {
    /**
     * Nothing runs until collect is called, and every call starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<ProfileMenuItem.MenuAction?>) {
        upstream.collect(
            MenuActionItemCollector(
                collector = collector,
                apiVersion = apiVersion,
                viewModel = viewModel,
                itemDelegate = itemDelegate
            )
        )
    }
}
