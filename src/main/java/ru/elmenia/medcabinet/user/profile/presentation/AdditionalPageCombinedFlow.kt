/*
 * Merges an array of flows of optional menu actions into one flow of action lists through the
 * coroutines library's internal combine helper, which the file-level suppression makes callable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem.MenuAction

/**
 * Combines the latest values of [flows] and emits the non-null ones as a list.
 */
public class AdditionalPageCombinedFlow(private val flows: Array<Flow<MenuAction?>>): Flow<List<MenuAction>> {
    public override suspend fun collect(collector: FlowCollector<List<MenuAction>>) {
        // Each array slot keeps its flow's position, so latest values [A, null, C] emit [A, C]; as
        // with combine, nothing is emitted until every flow has produced a value.
        return collector.combineInternal<List<MenuAction>, MenuAction?>(
            flows, { arrayOfNulls<MenuAction>(flows.size) }
        ) { emit(it.filterNotNull()) }
                                                       }
}
