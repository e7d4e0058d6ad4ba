/*
 * Builds the sick-certificates card for the profile menu from its navigation event, title,
 * description and icon resources.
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
private fun SickCertsMenuAction(): ProfileMenuItem.MenuAction {
    return ProfileMenuItem.MenuAction.Card(
        ProfileMenuViewModel.NavigationEvent.SickCerts,
        R.string.profile_menu_sick_certificates_title.asStringRes(),
        R.string.profile_menu_sick_certificates_description.asStringRes(),
        R.drawable.ic_sick_certs
    )
}
