/*
 * Picks the settings source from whether a user is present and relays every list from it to the
 * collector. Without a user, only the account-management block flows. With a user, three blocks
 * are merged.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

import ru.elmenia.common.adapter.item.ListItem

class SettingsPageFlatMapLatest(
    private val viewModel: ProfileMenuViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<List<ListItem>>, hasUser: Boolean) {
        val flow: Flow<List<ListItem>> = if (!hasUser) {
            viewModel.buildAccountManagementBlock()
        } else {
            // The list position becomes the index passed to combineSettingsBlocks: account is 0,
            // security is 1 and appearance is 2.
            val blocks = listOf(
                viewModel.buildAccountManagementBlock(),
                viewModel.buildSettingsSecurityBlock(),
                viewModel.buildSettingAppearanceBlock()
            )
            SettingsCombinedFlow(blocks.toList().toTypedArray(), viewModel)
        }
        // This suspends until the chosen flow completes and passes on each list it emits, in
        // order.
        return collector.emitAll(flow)
    }
}
