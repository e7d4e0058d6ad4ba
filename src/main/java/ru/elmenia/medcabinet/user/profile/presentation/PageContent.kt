/*
 * Pairs a profile page tab with the list items shown on it.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import ru.elmenia.common.adapter.item.ListItem

class PageContent(
    val tab: ProfileMenuViewModel.PageTab,
    val content: List<ListItem>,
)
