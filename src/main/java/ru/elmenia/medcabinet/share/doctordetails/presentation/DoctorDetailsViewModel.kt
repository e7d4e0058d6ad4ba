/*
 * Drives a doctor details screen by loading the doctor info once and caching the result in
 * doctorInfoResultSource. The header, record availability, online switch and paged reviews are all
 * derived from that single cached result. User taps arrive through ActionFlow fields: some feed
 * the derived flows, while init collects others, throttles them and emits navigation events.
 * Doctor and review requests both run between start and stop of a loading operator, so the shared
 * loading indicator covers each request. The online-mode flag follows the user's toggles only
 * while the switch is available.
 */
package ru.elmenia.medcabinet.share.doctordetails.presentation

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.entity.isReloadable
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.map
import ru.elmenia.common.functional.toResult
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.core.paging.RemoteCachedRowsPagingDataSource
import ru.elmenia.core.paging.RowsMemoryCachedPagerSource
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.auth.usecase.IsAvailableOnlineRecordModeUseCase
import ru.elmenia.domain.doctor.entity.DoctorInfo
import ru.elmenia.domain.doctor.usecase.GetDoctorInfoUseCase
import ru.elmenia.domain.doctor.usecase.GetDoctorReviewsUseCase
import ru.elmenia.domain.media.entity.MediaResourceType
import ru.elmenia.domain.media.usecase.GetMediaResourceUrlUseCase
import ru.elmenia.medcabinet.share.doctordetails.entity.DoctorReview
import ru.elmenia.medcabinet.share.doctordetails.entity.toReviewItem
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.onEachFailureResult
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.withInitial

class DoctorDetailsViewModel(
    doctorCode: String,
    canRecord: Boolean,
    private val getDoctorInfo: GetDoctorInfoUseCase,
    private val getDoctorReviews: GetDoctorReviewsUseCase,
    private val getMediaResourceUrl: GetMediaResourceUrlUseCase,
    isAvailableOnlineRecordMode: IsAvailableOnlineRecordModeUseCase,
) : BaseSessionViewModel() {

    private val actionReloadDoctorInfo = ActionFlow<Unit>()
    private val actionReloadReviews = ActionFlow<Unit>()
    private val actionOnAvatarClick = ActionFlow<Unit>()
    private val actionOnAddAppointmentClick = ActionFlow<Unit>()
    private val actionOnlineModeChange = ActionFlow<Boolean>()

    /**
     * withInitial(Unit) starts the first load without any reload action. mapLatest cancels a
     * running request when a new reload arrives. A null state value means no result has arrived
     * yet.
     */
    private val doctorInfoResultSource = flowWhileSessionAvailable(
        actionReloadDoctorInfo.withInitial(Unit)
            .mapLatest {
                // Loading indicator stays active while the request runs
                val operator = activeLoadingOperator.jobOperator()
                operator.start()
                // The finally block stops the operator even if the request throws or is cancelled
                // by mapLatest, so the indicator cannot stay on.
                try {
                    getDoctorInfo(doctorCode)
                } finally {
                    operator.stop()
                }
            }
    )
        .onEachFailureResult { call(eventErrorLoadingDoctorInfo, it) }
        .stateInLazily(null)

    val mainInfo: StateFlow<MainInfo> = doctorInfoResultSource
        .map { result ->
            val doctorInfo = result?.getOrNull()
            if (doctorInfo != null) doctorInfo.toShortInfo()
            else MainInfo.EMPTY
        }
        .stateInLazily(MainInfo.EMPTY)

    val isAvailableRecord: StateFlow<Boolean> = doctorInfoResultSource
        .map { result -> canRecord && result?.isSuccess == true }
        .stateInLazily(false)

    val isAvailableOnlineSwitch: StateFlow<Boolean> = isAvailableRecord
        .combine(doctorInfoResultSource) { isAvailableRecord, infoResult ->
            isAvailableRecord && infoResult?.getOrNull()?.onlineMode == 1
        }
        .distinctUntilChanged()
        .transformLatest { available ->
            if (!available) emit(false)
            else emitAll(flowWhileActive(isAvailableOnlineRecordMode()))
        }
        .stateInLazily(false)

    val isOnlineMode: StateFlow<Boolean> = isAvailableOnlineSwitch
        .transformLatest { available ->
            if (!available) emit(false)
            else emitAll(actionOnlineModeChange)
        }
        .stateInLazily(false)

    val reviews: Flow<PagingData<ListItem>> = flowWhileActive(
        doctorInfoResultSource
            .combine(actionReloadReviews.withInitial(Unit)) { info, _ -> info }
            .transformLatest { emitAll(getReviewsSource(it)) }
    ).cachedIn(viewModelScope)

    val eventErrorLoadingDoctorInfo by vmEvent<FResult.FailureValue>()

    val eventGoToFullAvatar by vmNavigationEvent<String>()

    val eventGoToAddAppointment by vmNavigationEvent<Pair<DoctorInfo, Boolean>>()


    init {
        // throttleFirst drops rapid repeat taps. No event is sent while the avatar URL is null.
        actionOnAvatarClick.throttleFirst()
            .mapNotNull { mainInfo.value.avatarUrl }
            .onEach { call(eventGoToFullAvatar, it) }
            .launchIn(viewModelScope)

        // Nothing is emitted when canRecord is false or when no successful doctor info is held.
        // The event pairs the info with the current online-mode value.
        actionOnAddAppointmentClick.throttleFirst()
            .filter { canRecord }
            .mapNotNull { doctorInfoResultSource.value?.getOrNull() }
            .onEach { call(eventGoToAddAppointment, it to isOnlineMode.value) }
            .launchIn(viewModelScope)
    }


    fun onResume() {
        // При возобновлении приложения после неудачной загрузки --> перезагружаем
        if (doctorInfoResultSource.value?.failureOrNull().isReloadable()) {
            actionReloadDoctorInfo.tryEmit(Unit)
        }
    }

    fun onReviewsReloadClick() {
        actionReloadReviews.tryEmit(Unit)
    }

    fun onAvatarClick() {
        actionOnAvatarClick.tryEmit(Unit)
    }

    fun onAddAppointmentClick() {
        actionOnAddAppointmentClick.tryEmit(Unit)
    }

    fun onOnlineModeChanged(isChecked: Boolean) {
        actionOnlineModeChange.tryEmit(isChecked)
    }


    // region Reviews

    private fun getReviewsSource(info: FResult<DoctorInfo>?): Flow<PagingData<ListItem>> {
        // Reviews are requested by the loaded info's id, not by the constructor's doctorCode. A
        // missing result, a failure or a missing id gives empty paging data.
        info?.getOrNull()?.id?.let { id ->
            return getReviewsPagingSource(id)
                .filterIsInstance<PagingData<ListItem>>()
                .flowOn(Dispatchers.Default)
        }
        return flowOf(PagingData.empty())
    }

    private fun getReviewsPagingSource(
        doctorCode: String
    ): Flow<PagingData<DoctorReview>> = RowsMemoryCachedPagerSource(
        remoteSource = object : RemoteCachedRowsPagingDataSource.RemoteSource<DoctorReview> {
            override suspend fun invoke(
                range: IntRange,
                params: PagingSource.LoadParams<Int>
            ): Result<List<DoctorReview>> {
                val operator = activeLoadingOperator.jobOperator()
                operator.start()
                try {
                    // range selects which review rows to fetch. The FResult is mapped to review
                    // items and then converted to a Result for the paging source.
                    return getDoctorReviews(doctorCode, range)
                        .map { it.map { info -> info.toReviewItem() } }
                        .toResult()
                } finally {
                    operator.stop()
                }
            }
        }
    )


    // endregion


    private fun DoctorInfo.toShortInfo(): MainInfo {
        // A missing mediaId is replaced by orEmpty() before both URL lookups. A lookup that fails
        // leaves its URL null.
        val mediaId = mediaId.orEmpty()
        return MainInfo(
            name = name?.trim().orEmpty(),
            rate = rateInfo?.rateValue?.toString().orEmpty(),
            avatarUrl = getMediaResourceUrl(mediaId, MediaResourceType.Image()).getOrNull(),
            descriptionUrl = getMediaResourceUrl(mediaId, MediaResourceType.Description).getOrNull(),
        )
    }


    data class MainInfo(
        val name: String = "",
        val rate: String = "",
        val avatarUrl: String? = null,
        val descriptionUrl: String? = null,
    ) {

        companion object {

            /**
             * EMPTY is both the initial state and the fallback for a missing or failed doctor
             * result.
             */
            val EMPTY = MainInfo()
        }
    }

}
