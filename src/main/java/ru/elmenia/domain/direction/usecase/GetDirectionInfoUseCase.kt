/*
 * Use case that fetches one direction by reference id; invoking it forwards the id to the
 * repository unchanged and returns its result as is.
 */
package ru.elmenia.domain.direction.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.direction.entity.DirectionInfo
import ru.elmenia.domain.direction.repository.DirectionRepository

/**
 * Direction info use case
 */
class GetDirectionInfoUseCase(private val directionRepository: DirectionRepository) {

    suspend operator fun invoke(refId: Long): FResult<DirectionInfo> {
        return directionRepository.getDirectionInfo(refId)
    }
}
