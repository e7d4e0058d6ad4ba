package ru.elmenia.medcabinet.user.profile.presentation

import ru.elmenia.common.adapter.item.ListItem

class SettingsCombineTransform(
    private val viewModel: ProfileMenuViewModel
) {
    // Folds the blocks in order, letting the view model join each block onto the result so far.
    suspend fun transform(lists: Array<List<ListItem>>): List<ListItem> {
        // Starts empty, so with no blocks the result is an empty list.
        var result: List<ListItem> = emptyList()
        // Each step gets the block's index and the list built from the earlier blocks.
        lists.forEachIndexed { index, list ->
            result = viewModel.combineSettingsBlocks(index, result, list)
        }
        return result
    }
}
