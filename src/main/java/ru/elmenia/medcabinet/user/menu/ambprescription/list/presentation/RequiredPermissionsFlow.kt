/*
 * Cold flow that maps Unit triggers to the RequiredPermissions status current at each trigger. A
 * trigger that arrives while the status is anything else produces nothing downstream.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionRemindersSystemStatus

internal class RequiredPermissionsFlow(
    private val source: Flow<Unit>,
    private val viewModel: AmbPrescriptionListViewModel,
) : Flow<AmbPrescriptionRemindersSystemStatus.RequiredPermissions> {
    override suspend fun collect(collector: FlowCollector<AmbPrescriptionRemindersSystemStatus.RequiredPermissions>) {
        source.collect(RequiredPermissionsCollector(collector, viewModel))
    }
}
