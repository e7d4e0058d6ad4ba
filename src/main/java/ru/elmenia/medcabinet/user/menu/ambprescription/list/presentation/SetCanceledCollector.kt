/*
 * For each pair of id and text, asks the view model to mark that prescription canceled while the
 * shared loading indicator runs. It then emits the id on success or the failure as it is.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.common.functional.FResult

internal class SetCanceledCollector(
    private val collector: FlowCollector<FResult<Long>>,
    private val viewModel: AmbPrescriptionListViewModel,
) : FlowCollector<Pair<Long, String>> {
    override suspend fun emit(value: Pair<Long, String>) {
        // The loading indicator stays active only while the status request runs
        val operator = viewModel.activeLoadingOperator.jobOperator()
        operator.start()
        // The finally block stops the indicator even if the request throws or the coroutine is
        // cancelled. The exception still propagates, and nothing is emitted.
        val result = try {
            viewModel.setPrescriptionStatus.setCanceled(value.first, value.second)
        } finally {
            operator.stop()
        }
        @Suppress("UNCHECKED_CAST")
        val mapped: FResult<Long> = if (result.isSuccess) FResult.Success(value.first) else result as FResult<Long>
        collector.emit(mapped)
    }
}
