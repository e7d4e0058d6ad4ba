/*
 * Marks each prescription id from the source as completed while the shared loading indicator is
 * active. It then emits that id on success or the original failure.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.common.functional.FResult

internal class SetCompletedCollector(
    private val collector: FlowCollector<FResult<Long>>,
    private val viewModel: AmbPrescriptionListViewModel,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // The loading indicator stays active only while the status request runs
        val operator = viewModel.activeLoadingOperator.jobOperator()
        operator.start()
        // The finally block also stops the indicator on an exception or cancellation, and nothing
        // is emitted in those cases.
        val result = try {
            viewModel.setPrescriptionStatus.setCompleted(value)
        } finally {
            operator.stop()
        }
        // Example: a successful id 7 emits Success(7), and the request's own result data is
        // discarded.
        @Suppress("UNCHECKED_CAST")
        val mapped: FResult<Long> = if (result.isSuccess) FResult.Success(value) else result as FResult<Long>
        collector.emit(mapped)
    }
}
