/*
 * Each call returns a new array filled with nulls, holding one slot for each flow in flowArray.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow

internal class PagesArrayFactory(
    private val flowArray: Array<Flow<*>>,
) : () -> Array<PageContent?> {
    override fun invoke(): Array<PageContent?> {
        return Array(flowArray.size) { null }
    }
}
