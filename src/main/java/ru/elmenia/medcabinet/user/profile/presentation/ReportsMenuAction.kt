/*
 * Yields the reports menu card: each call builds a card that carries the reports navigation event
 * together with its title, description and icon resources, fitting any slot that expects a
 * function returning a menu action.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction.Card
import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel.NavigationEvent

private object ReportsMenuAction: () -> MenuAction{
    override fun invoke(): MenuAction = Card(
        id = NavigationEvent.Reports,
        title = R.string.profile_menu_reports_title.asStringRes(),
        subtitle = R.string.profile_menu_reports_description.asStringRes(),
        icon = R.drawable.ic_reports_new
    )
}
