/*
 * Loads one filial's info, exposes it to the screen as display-ready state, and turns user clicks
 * into one-off view events. Every load goes through filialInfoResultSource, which starts on first
 * subscription and repeats when onResume finds a reloadable failure. It feeds mainInfo, which in
 * turn drives isAvailableFeedback. Each public click method only emits into its own ActionFlow;
 * the pipelines started in init read the latest loaded state at the time of the click and drop the
 * click when the data they need is blank or not loaded.
 */
package ru.elmenia.medcabinet.share.filialdetails.presentation

import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import ru.elmenia.common.entity.isReloadable
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.flatten
import ru.elmenia.common.functional.map
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.core.presentation.viewmodel.BaseSessionViewModel
import ru.elmenia.domain.auth.entity.AuthPermissions
import ru.elmenia.domain.auth.usecase.GetAuthPermissionStateUseCase
import ru.elmenia.domain.feedback.usecase.GenerateFeedbackUrlUseCase
import ru.elmenia.domain.filial.entity.FilialId
import ru.elmenia.domain.filial.entity.FilialInfo
import ru.elmenia.domain.filial.usecase.GetFilialInfoUseCase
import ru.elmenia.domain.media.entity.MediaResourceType
import ru.elmenia.domain.media.usecase.GetMediaResourceUrlUseCase
import ru.elmenia.domain.profile.usecase.IsEmployeeProfileUseCase
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.onEachFailureResult
import ru.elmenia.utils.takeIfNotBlank
import ru.elmenia.utils.throttleFirst
import ru.elmenia.utils.toGeoUri
import ru.elmenia.utils.withInitial

class FilialDetailsViewModel(
    filialId: FilialId,
    private val getFilialInfo: GetFilialInfoUseCase,
    private val getMediaResourceUrl: GetMediaResourceUrlUseCase,
    private val getAppPermissionState: GetAuthPermissionStateUseCase,
    private val generateFeedbackUrl: GenerateFeedbackUrlUseCase,
    isEmployeeProfile: IsEmployeeProfileUseCase,
) : BaseSessionViewModel() {

    private val actionReloadFilialInfo = ActionFlow()
    private val actionOnAddressClick = ActionFlow()
    private val actionOnEmailClick = ActionFlow()
    private val actionOnFeedbackClick = ActionFlow()
    private val actionOnAddAppointmentClick = ActionFlow()

    /**
     * withInitial(Unit) starts the first load without any emit. mapLatest cancels a request still
     * in flight when a reload arrives, so only the newest result is kept. The value stays null
     * until the first result arrives.
     */
    private val filialInfoResultSource = actionReloadFilialInfo
        .withInitial(Unit)
        .mapLatest {
            // Keeps the loading indicator active while the filial info is being requested
            val operator = activeLoadingOperator.jobOperator()
            operator.start()
            // finally stops the operator on success, on failure and on cancellation by mapLatest,
            // so the indicator is never left running.
            try {
                getFilialInfo(filialId)
            } finally {
                operator.stop()
            }
        }
        .flowWhileSessionAvailable()
        .onEachFailureResult { call(eventErrorLoadingFilialInfo, it) }
        .stateInLazily(null)

    val mainInfo: StateFlow<MainInfo> = filialInfoResultSource
        .map {
            // A missing result (still loading) and a failed one both collapse to EMPTY, so the
            // screen shows blank fields rather than stale ones.
            it?.getOrNull()?.toMainInfo() ?: MainInfo.EMPTY
        }
        .stateInLazily(MainInfo.EMPTY)

    val isAvailableFeedback: StateFlow<Boolean> = mainInfo
        .map { it.email.isNotBlank() }
        .distinctUntilChanged()
        .flatMapLatest {
            // With a blank email, feedback stays false without asking for the permission. The
            // distinctUntilChanged above keeps the permission flow from being resubscribed when
            // only other MainInfo fields change.
            if (it) {
                getAppPermissionState(AuthPermissions.FilialFeedback).flowWhileActive()
            } else {
                flowOf(false)
            }
        }
        .stateInLazily(false)

    val isEmployee: StateFlow<Boolean> = isEmployeeProfile()
        .stateInWhileActive(false)

    /**
     * These events are one-off signals to the view, fired through call from the pipelines in this
     * class.
     */
    val eventErrorLoadingFilialInfo by vmEvent<FResult.FailureValue>()
    val eventOpenFeedbackUri by vmEvent<Uri>()
    val eventOpenAddressUri by vmEvent<Uri>()
    val eventOpenEmailSender by vmEvent<String>()
    val eventGoToAddAppointment by vmEvent<FilialInfo>()

    data class MainInfo(
        val name: String = "",
        val address: String = "",
        val phones: String = "",
        val email: String = "",
        val workHours: String = "",
        val imageUrl: String? = null,
        val descriptionUrl: String? = null,
    ) {

        companion object {

            val EMPTY = MainInfo()
        }
    }

    init {
        // Reads mainInfo.value at the moment of the click. A blank address emits nothing;
        // otherwise the address is converted to a geo Uri.
        actionOnAddressClick.throttleFirst()
            .mapNotNull { mainInfo.value.address.takeIfNotBlank()?.toGeoUri() }
            .onEach { call(eventOpenAddressUri, it) }
            .launchIn(viewModelScope)


        actionOnEmailClick.throttleFirst()
            .mapNotNull { mainInfo.value.email.takeIfNotBlank() }
            .onEach { call(eventOpenEmailSender, it) }
            .launchIn(viewModelScope)

        // generateFeedbackUrl returns its own result, so map yields a nested result that flatten
        // merges. A missing load, a failed load or a failed URL all give null, and the click is
        // dropped.
        actionOnFeedbackClick.throttleFirst()
            .mapNotNull {
                // The feedback link is generated only for a successfully loaded filial
                filialInfoResultSource.value
                    ?.map { generateFeedbackUrl(it) }
                    ?.flatten()
                    ?.getOrNull()
            }
            .onEach { call(eventOpenFeedbackUri, it) }
            .launchIn(viewModelScope)

        // The full FilialInfo is passed on, and only after a successful load.
        actionOnAddAppointmentClick.throttleFirst()
            .mapNotNull { filialInfoResultSource.value?.getOrNull() }
            .onEach { call(eventGoToAddAppointment, it) }
            .launchIn(viewModelScope)

    }

    fun onResume() {
        // Reloads only when the last load failed with a reloadable failure; a successful result is
        // not requested again.
        if (filialInfoResultSource.value?.failureOrNull().isReloadable()) {
            actionReloadFilialInfo.tryEmit(Unit)
        }

    }

    fun onAddressClick() {
        actionOnAddressClick.tryEmit(Unit)

    }

    fun onEmailClick() {
        actionOnEmailClick.tryEmit(Unit)
    }

    fun onFeedbackClick() {
        actionOnFeedbackClick.tryEmit(Unit)
    }

    fun onAddAppointmentClick() {
        actionOnAddAppointmentClick.tryEmit(Unit)
    }

    private fun FilialInfo.toMainInfo(): MainInfo {
        // A missing mediaId becomes an empty string for both lookups. A failed lookup leaves that
        // URL null instead of failing the whole mapping.
        val mediaId = this.mediaId ?: ""
        return MainInfo(
            name = this.name ?: "",
            address = this.address ?: "",
            phones = this.phones ?: "",
            email = this.email ?: "",
            workHours = this.workHours ?: "",
            imageUrl = getMediaResourceUrl(mediaId, MediaResourceType.Image()).getOrNull(),
            descriptionUrl = getMediaResourceUrl(mediaId, MediaResourceType.Description).getOrNull()
        )
    }
}
