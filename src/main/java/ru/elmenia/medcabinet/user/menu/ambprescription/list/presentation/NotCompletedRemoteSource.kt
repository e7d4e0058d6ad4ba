/*
 * Loads one range of not-completed prescriptions for a fixed period through the view model and
 * maps them to VO items with the more and reminder options on. The view model's refreshing
 * operator starts before the request and stops in finally, so the indicator ends even on failure
 * or cancellation. A successful page with at least one item sets hasNotCompletedPrescriptions to
 * true, and nothing here sets it back to false.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import androidx.paging.PagingSource
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.map
import ru.elmenia.common.functional.toResult
import ru.elmenia.core.paging.RemoteCachedRowsPagingDataSource
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.toPrescriptionVO

internal class NotCompletedRemoteSource(
    private val model: AmbPrescriptionListViewModel,
    private val period: PeriodRange
) : RemoteCachedRowsPagingDataSource.RemoteSource<AmbPrescriptionVO> {

    override suspend fun invoke(
        range: IntRange,
        loadParams: PagingSource.LoadParams<Int>
    ): Result<List<AmbPrescriptionVO>> {
        // Keeps the refreshing indicator active while the page is loading
        val operator = model.refreshingOperator.jobOperator()
        operator.start()
        try {
            val result = model.getNotCompletedPrescriptions(period, range).map { prescriptions ->
                prescriptions.map {
                    it.toPrescriptionVO(withMore = true, withReminder = true)
                }
            }
            // An empty page or a failed page leaves the flag as it was.
            if (result.isSuccess && (result as FResult.Success<List<AmbPrescriptionVO>>).data.isNotEmpty()) {
                model.hasNotCompletedPrescriptions.value = true
            }
            return result.toResult()
        } finally {
            operator.stop()
        }
    }

}
