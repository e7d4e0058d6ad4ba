/*
 * Implements DirectionRepository by having the request executor build a DirectionsRequest and fill
 * its pCode and extPCode from the value passed into the setup lambda. The parsed referral list is
 * then mapped out of the result. Both methods use the same request type: one sends a period and a
 * row window, the other a single refId.
 */
package ru.elmenia.data.repository.direction

import ru.elmenia.common.entity.emptyIfNull
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.map
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.direction.request.DirectionsRequest
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.direction.entity.DirectionInfo
import ru.elmenia.domain.direction.repository.DirectionRepository

internal class DirectionRepositoryDefault(
    private val requestExecutor: RequestExecutor,
    private val schedControllerAppRepository: SchedControllerAppRepository,
) : DirectionRepository {

    override suspend fun getDirections(
        period: PeriodRange,
        rows: IntRange,
    ): FResult<List<DirectionInfo>> {
        return requestExecutor
            .executeRequest(::DirectionsRequest) {
                this.period = period
                this.rows = rows
                pCode = it.pCode
                extPCode = it.extPCode
            }
            .map { request -> request.response?.directions ?: emptyList() }
    }

    override suspend fun getDirectionInfo(refId: Long): FResult<DirectionInfo> {
        // A null response and an empty directions list both become null before emptyIfNull
        // receives the value. If several entries come back, only the first is kept.
        return requestExecutor
            .executeRequest(::DirectionsRequest) {
                this.refId = refId
                pCode = it.pCode
                extPCode = it.extPCode
            }
            .map { request -> request.response?.directions?.firstOrNull() }
            .emptyIfNull()
    }
}
