/*
 * Changes a prescription's status to completed or canceled and, only when that change succeeds,
 * clears its scheduled reminders.
 */
package ru.elmenia.domain.ambprescription.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.ambprescription.repository.AmbPrescriptionRemindersRepository
import ru.elmenia.domain.ambprescription.repository.AmbPrescriptionRepository

class SetAmbPrescriptionStatusUseCase(
    private val ambPrescriptionRepository: AmbPrescriptionRepository,
    private val ambPrescriptionRemindersRepository: AmbPrescriptionRemindersRepository
) {

    suspend fun setCompleted(statRefId: Long): FResult<Unit> {
        val result = ambPrescriptionRepository.setCompleted(statRefId)
        // A failed status update leaves the prescription's reminders in place.
        if (result.isSuccess) {
            // The removal's own result is discarded; callers always get the status update's
            // result.
            ambPrescriptionRemindersRepository.removeReminders(statRefId)
        }
        return result
    }

    suspend fun setCanceled(statRefId: Long, comment: String): FResult<Unit> {
        val result = ambPrescriptionRepository.setCanceled(statRefId, comment)
        // Same order as setCompleted: reminders are cleared only after a successful update.
        if (result.isSuccess) {
            ambPrescriptionRemindersRepository.removeReminders(statRefId)
        }
        return result
    }
}
