/*
 * Possible states of reminder availability: available, waiting for the listed app permissions, or
 * unavailable with an FResult failure giving the cause.
 */
package ru.elmenia.domain.ambprescription.entity

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.app.entity.AppPermissions

sealed class AmbPrescriptionRemindersSystemStatus {
    data object Available : AmbPrescriptionRemindersSystemStatus()
    data class RequiredPermissions(val permissions: List<AppPermissions>) :
        AmbPrescriptionRemindersSystemStatus()

    data class NotAvailable(val cause: FResult.FailureValue) :
        AmbPrescriptionRemindersSystemStatus()
}
