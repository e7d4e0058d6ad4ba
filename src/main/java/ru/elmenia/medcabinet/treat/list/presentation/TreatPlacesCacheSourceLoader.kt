/*
 * Binds one period to the view model's treat place query, so a caller can fetch entries by index
 * range alone and gets back whatever getTreatPlaces returns.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.treat.entity.TreatPlaceInfo

internal class TreatPlacesCacheSourceLoader(
    private val viewModel: TreatPlaceListViewModel,
    private val period: PeriodRange,
) {
    suspend operator fun invoke(range: IntRange): FResult<List<TreatPlaceInfo>> {
        return viewModel.getTreatPlaces(period, range)
    }
}
