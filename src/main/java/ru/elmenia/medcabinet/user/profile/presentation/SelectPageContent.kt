/*
 * Picks out the list items of one profile tab from the page contents.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import ru.elmenia.common.adapter.item.ListItem

/**
 * Select items for specified tab
 */
private fun selectPageContent(myPages:List<PageContent>,pageTab: ProfileMenuViewModel.PageTab):List<ListItem>{
    // find takes the first page with a matching tab; if no page matches, the result is an empty
    // list.
    val itemsFalls = myPages.find { page->page.tab==pageTab }?.content
    return itemsFalls ?: emptyList()
}
