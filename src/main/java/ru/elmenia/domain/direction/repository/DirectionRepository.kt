/*
 * Suspending data source for directions: a list requested for a period and row range, and one
 * direction fetched by reference id.
 */
package ru.elmenia.domain.direction.repository

import kotlin.ranges.IntRange
import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.direction.entity.DirectionInfo

interface DirectionRepository {
    suspend fun getDirections(period: PeriodRange, rows: IntRange): FResult<List<DirectionInfo>>
    suspend fun getDirectionInfo(refId: Long): FResult<DirectionInfo>
}
