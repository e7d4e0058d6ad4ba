/*
 * Turns each prescription from the source into a pair of that prescription and whether it has
 * reminders. It asks the view model once per item and passes on only the successful answers.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.common.functional.FResult
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO

internal class RemindersCollector(
    private val collector: FlowCollector<Pair<AmbPrescriptionVO, Boolean>>,
    private val viewModel: AmbPrescriptionListViewModel,
) : FlowCollector<AmbPrescriptionVO> {
    override suspend fun emit(value: AmbPrescriptionVO) {
        // Each item's lookup suspends the upstream until it returns, so items are handled one at a
        // time in source order.
        val result = viewModel.hasReminders(value.id)
        @Suppress("UNCHECKED_CAST")
        val mapped: FResult<Pair<AmbPrescriptionVO, Boolean>> = if (result.isSuccess) {
            FResult.Success(value to (result as FResult.Success<Boolean>).data)
        } else {
            // A failure has no data, so it is re-typed as it is. Generic types are erased at
            // runtime, so this cast does not check the payload.
            result as FResult<Pair<AmbPrescriptionVO, Boolean>>
        }
        // Failed lookups are skipped
        mapped.getOrNull()?.let { hasReminders ->
            collector.emit(hasReminders)
        }
    }
}
