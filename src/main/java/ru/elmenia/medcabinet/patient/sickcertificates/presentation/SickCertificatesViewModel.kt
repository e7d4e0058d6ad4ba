/*
 * Turns period choices and reload taps into the rows of a sick-certificate list. Each period,
 * paired with the latest reload signal, starts a fetch through the use case, and mapLatest cancels
 * an unfinished fetch when a newer trigger arrives. The result becomes certificate items, a
 * placeholder or an error item, exposed as a StateFlow that starts empty. The chosen period is
 * exposed separately.
 */
package ru.elmenia.medcabinet.patient.sickcertificates.presentation

import android.util.Range
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.withIndex
import ru.elmenia.common.adapter.item.ContentErrorItem
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.common.functional.FResult
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.common.entity.toPeriodRange
import ru.elmenia.domain.patient.usecase.GetPatientSickCertificatesUseCase
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.patient.sickcertificates.entity.toSickCertificateItem
import ru.elmenia.protocol.ClientBulletListRequest
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.buildDate
import ru.elmenia.utils.plusDays
import ru.elmenia.utils.withInitial

class SickCertificatesViewModel(
    private val getSickCertificates: GetPatientSickCertificatesUseCase
) : BaseSessionViewModel() {

    private val actionChangePeriod = ActionFlow<Range<Date>?>()

    private val actionReload = ActionFlow<Unit>()
    /**
     * Indexing makes each emission distinct, so picking the same range again still passes the
     * StateFlow and refetches; index -1 with a null value stands for no period chosen yet.
     */
    private val periodSource = actionChangePeriod.withIndex().stateInLazily(IndexedValue(index = -1, value = null))
    val period: StateFlow<Range<Date>?> = periodSource.map { it.value }.stateInLazily(null)

    val contentList: StateFlow<List<ListItem>> =
        periodSource
            .combine(actionReload.withInitial(Unit)) { period, _ -> period.value }.mapLatest {
                // The loading indicator runs per fetch; the finally block stops it even when
                // mapLatest cancels this fetch.
                val trackFetch = activeLoadingOperator.jobOperator().apply { start() }
                try {
                    getCertificatesContent(it)
                } finally {
                    trackFetch.stop()
                }
            }
            .flowOn(Dispatchers.Default)
            .flowWhileSessionAvailable()
            .stateInWhileActive(emptyList())

    fun changePeriod(period: Range<Date>?) {
        actionChangePeriod.tryEmit(period)
    }

    fun onReloadClick() {
        actionReload.tryEmit(Unit)
    }

    private suspend fun getCertificatesContent(period: Range<Date>?): List<ListItem> {
        // Without a selected period the last 90 days are requested
        val result = getSickCertificates(period?.toPeriodRange() ?: PeriodRange(buildDate().plusDays(-90), null))
        // A failed request yields a single error row instead of an empty list.
        if (!result.isSuccess) {
            return listOf(ContentErrorItem.fromFailure((result as FResult.Failure).failure))
        }
        return try {
            (result as FResult.Success<List<ClientBulletListRequest.BulletInfo>>).data
                .map { item -> item.toSickCertificateItem() }
                .ifEmpty {
                    // Null period means the default 90-day window was fetched, so the message
                    // differs from an empty user-chosen range.
                    if (period == null) {
                        EMPTY_CONTENT
                    } else {
                        NO_DATA_CONTENT
                    }
                }
        } catch (e: Throwable) {
            // Failures while converting items, including a failed cast, also become one error row.
            listOf(ContentErrorItem.fromFailure(FResult.FailureValue.FailureException(e)))
        }
    }

    companion object {
        /**
         * Shared single-element lists, reused on every empty result.
         */
        private val EMPTY_CONTENT = listOf(
            PlaceholderItem.noData(R.string.sick_certificates_empty_list.asStringRes())
        )
        private val NO_DATA_CONTENT = listOf(
            PlaceholderItem.noData(R.string.sick_certificates_no_data.asStringRes())
        )
    }
}
