/*
 * Produces the information menu card as a no-argument function object; every call returns a new
 * card pairing the information navigation event with its title, description and icon resources for
 * the profile menu.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction.Card
import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel.NavigationEvent

private object InformationMenuAction: () -> MenuAction{
    override fun invoke(): MenuAction = Card(
        id = NavigationEvent.Information,
        title = R.string.profile_menu_information_title.asStringRes(),
        subtitle = R.string.profile_menu_information_description.asStringRes(),
        icon = R.drawable.ic_information_new
    )
}
