/*
 * Emits true downstream for each string that has non-whitespace text, and false for null, empty or
 * blank strings.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import kotlinx.coroutines.flow.FlowCollector

internal class NonBlankCollector(private val collector: FlowCollector<Boolean>) :
    FlowCollector<String?> {

    override suspend fun emit(value: String?) = collector.emit(!value.isNullOrBlank())

}
