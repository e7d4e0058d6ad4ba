/*
 * Function-style use case that fetches one TreatPlaceInfo by protocol id by calling
 * TreatPlaceRepository.getTreatPlace directly.
 */
package ru.elmenia.domain.treat.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.domain.treat.repository.TreatPlaceRepository

class GetTreatPlaceUseCase(private val treatPlaceRepository: TreatPlaceRepository) {
    suspend operator fun invoke(protocolId: Long): FResult<TreatPlaceInfo> {
       return treatPlaceRepository.getTreatPlace(protocolId)
    }
}
