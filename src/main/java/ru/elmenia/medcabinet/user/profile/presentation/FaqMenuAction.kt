/*
 * Supplies the FAQ menu card: each invocation creates a card carrying the FAQ navigation event
 * plus its title, description and icon resources, usable wherever a function returning a menu
 * action is expected.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction.Card
import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel.NavigationEvent

private object FaqMenuAction: () -> MenuAction{
    override fun invoke(): MenuAction = Card(
        id = NavigationEvent.Faq,
        title = R.string.profile_menu_faq_title.asStringRes(),
        subtitle = R.string.profile_menu_faq_description.asStringRes(),
        icon = R.drawable.ic_faqs,
    )
}
