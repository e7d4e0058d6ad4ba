/*
 * Builds the questionnaires card for the profile menu from its navigation event, title,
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
private fun QuestionnairesMenuAction(): ProfileMenuItem.MenuAction {
    return ProfileMenuItem.MenuAction.Card(
        ProfileMenuViewModel.NavigationEvent.Questionnaires,
        R.string.profile_menu_questionnaires_title.asStringRes(),
        R.string.profile_menu_questionnaires_description.asStringRes(),
        R.drawable.ic_questionnaires_new
    )
}
