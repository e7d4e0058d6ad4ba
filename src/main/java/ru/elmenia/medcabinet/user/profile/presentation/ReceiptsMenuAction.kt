/*
 * Builds the receipts card for the profile menu from its navigation event, title, description and
 * icon resources.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem

/**
 * The suppression allows the capitalised function name; the function is private, so only this file
 * can call it.
 */
@Suppress("FunctionName")
private fun ReceiptsMenuAction(): ProfileMenuItem.MenuAction {
    return ProfileMenuItem.MenuAction.Card(
        ProfileMenuViewModel.NavigationEvent.Receipts,
        R.string.profile_menu_receipts_title.asStringRes(),
        R.string.profile_menu_receipts_description.asStringRes(),
        R.drawable.ic_receipts_new
    )
}
