package ru.elmenia.medcabinet.user.profile.presentation

private fun buildPagesTabsInfo(tabs:Set<ProfileMenuViewModel.PageTab>, tab:ProfileMenuViewModel.PageTab):ProfileMenuViewModel.PagesTabsInfo{
    // Tabs are not shown when there is at most one
    val validTabs=if (tabs.size>1) tabs else emptySet()
    // The active tab is kept even when the tab set is emptied.
    return ProfileMenuViewModel.PagesTabsInfo(available = validTabs, selected = tab)
}
