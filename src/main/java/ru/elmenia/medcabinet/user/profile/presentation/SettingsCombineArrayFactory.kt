/*
 * Allocates an array of nulls with one slot per source flow, so three flows give three null slots.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow

import ru.elmenia.common.adapter.item.ListItem

class SettingsCombineArrayFactory(
    private val flows: Array<Flow<List<ListItem>>>
) {
    operator fun invoke(): Array<List<ListItem>?> = arrayOfNulls(flows.size)
}
