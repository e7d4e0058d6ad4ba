/*
 * Emits the account-management block into a list collector: a header item, then a simple card
 * whose id is the account-management navigation event, both with texts from string resources.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem
import ru.elmenia.medcabinet.user.profile.presentation.ProfileMenuViewModel.NavigationEvent

private object AccountManagementBlockEmitter: suspend (FlowCollector<List<ListItem>>) -> Unit{
    override suspend operator fun invoke(
        p1: FlowCollector<List<ListItem>>
    ) {
    // Both items go out in a single list, so the collector never sees the header without its card.
    p1.emit(
        listOf(
            ProfileMenuItem.Header(
                text = R.string.account_management_title.asStringRes()
            ),
            ProfileMenuItem.MenuAction.SimpleCard(
                id = NavigationEvent.AccountManagement,
                title = R.string.account_management_text.asStringRes()
            )
        )
    )
}
}
