/*
 * On each Unit signal, reads the view model's current reminders status and forwards it only when
 * it is RequiredPermissions.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionRemindersSystemStatus

internal class RequiredPermissionsCollector(
    private val collector: FlowCollector<AmbPrescriptionRemindersSystemStatus.RequiredPermissions>,
    private val viewModel: AmbPrescriptionListViewModel,
) : FlowCollector<Unit> {
    /**
     * The status is read when the signal arrives rather than stored, and any other status drops
     * the signal.
     */
    override suspend fun emit(value: Unit) {
        (viewModel.remindersStatus.value as? AmbPrescriptionRemindersSystemStatus.RequiredPermissions)?.let { state ->
            collector.emit(state)
        }
    }
}
