/*
 * Loads one page of completed prescriptions for a fixed period through the view model and converts
 * each AmbPrescriptionInfo into an AmbPrescriptionVO. The view model's refreshing job operator is
 * started before the fetch and stopped after it. The model's FResult is then turned into a Kotlin
 * Result for the paging data source.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import androidx.paging.PagingSource
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.toResult
import ru.elmenia.core.paging.RemoteCachedRowsPagingDataSource
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.toPrescriptionVO

internal class CompletedRemoteSource(
    private val model: AmbPrescriptionListViewModel,
    private val period: PeriodRange
) : RemoteCachedRowsPagingDataSource.RemoteSource<AmbPrescriptionVO> {

    override suspend operator fun invoke(
        range: IntRange,
        params: PagingSource.LoadParams<Int>
    ): Result<List<AmbPrescriptionVO>> {
        model.refreshingOperator.jobOperator().run {
            // stop sits in the finally block, so the operator is stopped even when the fetch or
            // the conversion throws.
            start()
            return try {
                // range is passed on exactly as the paging data source supplied it.
                val result = model.getCompletedPrescriptions(period, range)
                // A failed conversion of a successful result becomes a failure
                val mapped: FResult<List<AmbPrescriptionVO>> = if (result.isSuccess) {
                    try {
                        FResult.Success((result as FResult.Success<List<AmbPrescriptionInfo>>).data.map { prescription ->
                            prescription.toPrescriptionVO(false, false)
                        })
                    } catch (e: Throwable) {
                        FResult.Failure(FResult.FailureValue.FailureException(e))
                    }
                } else {
                    // A result that is not a success is passed on as the same object, retyped to
                    // the VO list type.
                    @Suppress("UNCHECKED_CAST")
                    result as FResult<List<AmbPrescriptionVO>>
                }
                mapped.toResult()
            } finally {
                stop()
            }
        }
    }
}
