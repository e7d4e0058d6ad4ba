/*
 * Fetches the prescriptions that the repository's getNotCompleted selects for a period and a slice
 * of rows, passing both arguments through unchanged.
 */
package ru.elmenia.domain.ambprescription.usecase

import kotlin.ranges.IntRange
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.domain.ambprescription.repository.AmbPrescriptionRepository
import ru.elmenia.domain.common.entity.PeriodRange

class GetNotCompletedAmbPrescriptionsUseCase(
    private val ambPrescriptionRepository: AmbPrescriptionRepository
) {

    suspend operator fun invoke(
        period: PeriodRange,
        rows: IntRange
    ): FResult<List<AmbPrescriptionInfo>> {
        // Success or failure comes straight from the repository; the result is neither filtered
        // nor remapped.
        return ambPrescriptionRepository.getNotCompleted(period, rows)
    }
}
