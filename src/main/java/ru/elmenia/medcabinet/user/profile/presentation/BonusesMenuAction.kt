/*
 * Builds a new bonuses menu card on each call, tying the bonuses navigation event to its title,
 * description and icon resources; as a no-argument function object it fits any menu-action
 * supplier slot.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction.Card
import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel.NavigationEvent

private object BonusesMenuAction: () -> MenuAction{
    override fun invoke(): MenuAction = Card(
        id = NavigationEvent.Bonuses,
        title = R.string.profile_menu_bonuses_title.asStringRes(),
        subtitle = R.string.profile_menu_bonuses_description.asStringRes(),
        icon = R.drawable.ic_bonuses_new
    )
}
