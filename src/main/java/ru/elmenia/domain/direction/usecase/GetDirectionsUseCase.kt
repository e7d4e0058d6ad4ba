/*
 * Use case for the direction list: calling it hands the period and row range straight to the
 * repository.
 */
package ru.elmenia.domain.direction.usecase

import kotlin.ranges.IntRange
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.direction.entity.DirectionInfo
import ru.elmenia.domain.direction.repository.DirectionRepository

/**
 * Get directions by period and rows use case
 */
class GetDirectionsUseCase(private val directionRepository: DirectionRepository) {

    /**
     * No check happens here, so an empty or reversed IntRange reaches the repository as given.
     */
    suspend operator fun invoke(period: PeriodRange, rows: IntRange): FResult<List<DirectionInfo>> {
        return directionRepository.getDirections(period, rows)
    }
}
