/*
 * Builds the privileges card for the profile menu from its navigation event, title, description
 * and icon resources.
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
private fun PrivilegesMenuAction(): ProfileMenuItem.MenuAction {
    return ProfileMenuItem.MenuAction.Card(
        ProfileMenuViewModel.NavigationEvent.Privileges,
        R.string.profile_menu_privileges_title.asStringRes(),
        R.string.profile_menu_privileges_description.asStringRes(),
        R.drawable.ic_privileges_new
    )
}
