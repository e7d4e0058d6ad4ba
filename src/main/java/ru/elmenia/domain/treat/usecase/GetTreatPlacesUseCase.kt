/*
 * Function-style use case that passes the period and row range straight to
 * TreatPlaceRepository.getTreatPlaces, returning the repository's FResult list unchanged.
 */
package ru.elmenia.domain.treat.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.domain.treat.repository.TreatPlaceRepository

class GetTreatPlacesUseCase(private val treatPlaceRepository: TreatPlaceRepository) {
    suspend operator fun invoke(period: PeriodRange, rows: IntRange): FResult<List<TreatPlaceInfo>> {
        return treatPlaceRepository.getTreatPlaces(period, rows)
    }
}
