/*
 * Packs a set of page tabs and one page tab into a Pair, unchanged and in that order, as a
 * suspending two-argument function that can serve as a combining transform.
 */
package ru.elmenia.medcabinet.user.profile.presentation

private object ActivePageTabPairTransform: suspend (Set<ProfileMenuViewModel.PageTab>, ProfileMenuViewModel.PageTab) -> Pair<Set<ProfileMenuViewModel.PageTab>, ProfileMenuViewModel.PageTab>{
    override suspend operator fun invoke(
        p1: Set<ProfileMenuViewModel.PageTab>,
        p2: ProfileMenuViewModel.PageTab
    ): Pair<Set<ProfileMenuViewModel.PageTab>, ProfileMenuViewModel.PageTab> {
    return Pair(p1, p2)
}
}
