/*
 * Gives the collector the reminders repository status, wrapped by the view model's
 * flowWhileActive, while reminders are on, and otherwise a single null.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class RemindersStatusFlatMapLatest(private val model: AmbPrescriptionListViewModel) {

    suspend operator fun invoke(collector: FlowCollector<Any?>, hasReminders: Boolean) {
        if (hasReminders) {
            collector.emitAll(model.flowWhileActive(model.remindersRepository.status))
        } else {
            // flowOf(null) emits null once and then completes.
            collector.emitAll(flowOf(null))
        }
    }

}
