/*
 * Builds the security section of the profile menu as a single flow of list items, rebuilt whenever
 * any item changes.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem

/**
 * Combines the security menu items and puts the non-null ones under the security header.
 */
private class SecurityBlockCombinedFlow(private val flowArray:Array<Flow<ProfileMenuItem?>>):Flow<List<ListItem>>{
    override suspend fun collect(collector: FlowCollector<List<ListItem>>) {
        // combine emits nothing until every flow has emitted at least once, then emits again on
        // each change; the item order follows the array order.
        combine(*flowArray){items->
            items.filterNotNull().contentWithHeader(header = { R.string.settings_security_title.asStringRes() })
        }.collect(collector)
    }
}
