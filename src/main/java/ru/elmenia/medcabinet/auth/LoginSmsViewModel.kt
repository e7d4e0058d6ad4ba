/*
 * Drives the SMS login screen: the phone field and, if the permission allows, the name and
 * birth-date fields are held in vmState holders that both canSendCode and buildParams read.
 * sendSmsRequest feeds an action stream. The stream is ignored while canSendCode is false, may ask
 * for a captcha token through a dialog, and then calls LoginClientInit.init with a loading
 * indicator shown. The result ends as either a navigation event to the complete screen or an error
 * event.
 */
package ru.elmenia.medcabinet.auth

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import java.util.Date
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.take
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.viewmodel.DialogResultCallback
import ru.elmenia.common.viewmodel.takeSuccessResult
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.common.viewmodel.vmNavigationEvent
import ru.elmenia.common.viewmodel.vmState
import ru.elmenia.core.presentation.viewmodel.BaseViewModel
import ru.elmenia.domain.auth.entity.AuthPermissions
import ru.elmenia.domain.auth.repository.AuthPermissionsRepository
import ru.elmenia.interaction.LoginClientInit
import ru.elmenia.medcabinet.auth.usecase.IsRequiredCaptchaChallengeUseCase
import ru.elmenia.medcabinet.share.SmsTimer
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.protocol.OAuthSMSRequest
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.onEachFailureResult
import ru.elmenia.utils.onEachSuccessResult
import ru.elmenia.utils.withInitial

@Suppress("EXPERIMENTAL_API_USAGE")
class LoginSmsViewModel(
        siteAddress: String,
        isRequiredCaptchaChallenge: IsRequiredCaptchaChallengeUseCase,
        authPermissions: AuthPermissionsRepository,
        val smsTimer: SmsTimer
) : BaseViewModel() {
    /**
     * Emitted by sendSmsRequest and consumed only by the pipeline built in init.
     */
    private val actionSendSmsRequest = ActionFlow()

    /**
     * Only the first permission value is used. Until it arrives the value is false, so the patient
     * fields are not required.
     */
    val isShowPatientData: StateFlow<Boolean> =
            authPermissions.getPermissionState(AuthPermissions.SmsAuthPhoneAndFioBdate)
                    .take(1).stateInLazily(false)

    val phone by vmState<String>()
    val firstName by vmState("")
    val lastName by vmState("")
    val thirdName by vmState("")
    val birthDate by vmState<Date>()

    /**
     * All three conditions must hold. For example, phone "79990000000", patient data hidden and
     * timer null gives true. A non-null timer value gives false whatever was typed.
     */
    val canSendCode: StateFlow<Boolean> = combine(
            phone.flow.map { !it.isBlank() }.distinctUntilChanged(),
            isShowPatientData.flatMapLatest { isShowPatient ->
                if (!isShowPatient) {
                    // With patient data hidden, this condition is always satisfied.
                    flowOf(true)
                } else {
                    combine(
                            firstName.flow.map { !it.isBlank() }.distinctUntilChanged(),
                            lastName.flow.map { !it.isBlank() }.distinctUntilChanged(),
                            thirdName.flow.map { !it.isBlank() }.distinctUntilChanged(),
                            // Любая заданная дата считается заполненной; до первой даты — false
                            birthDate.flow.map { true }.withInitial(false)
                                    .distinctUntilChanged()
                    ) {
                        // Every patient field must be filled, so a blank thirdName alone makes the
                        // whole result false.
                        flows -> flows.all { it }
                    }
                            .distinctUntilChanged()
                }
            },
            smsTimer.timer.asFlow()
                    .map { it == null }
    ) {
        // canChangeCode is true only while the SMS timer holds null.
        inputFilled, patientDataFilled, canChangeCode ->
        inputFilled && patientDataFilled && canChangeCode
    }
            .stateInEagerly(false)

    val eventShowCompleteScreen by vmNavigationEvent<Pair<String, LoginClientInit.DataForLoginClientInit>>()
    val eventShowCaptchaChallenge by vmEvent<DialogResultCallback<String>>()
    val eventError by vmEvent<FResult.FailureValue>()

    init {
        // canSendCode is checked at the moment of the tap, so taps made while the form is
        // incomplete or the timer runs are dropped.
        actionSendSmsRequest.filter { canSendCode.value }
                .flatMapLatest<Unit, Pair<String, String>> {
                    if (!isRequiredCaptchaChallenge(OAuthRequest.CaptchaMode.ALL_ENABLED)) {
                        // No captcha is needed, so the token passed to init is an empty string.
                        flowOf(siteAddress to "")
                    } else {
                        // Only a successful dialog result continues; its value becomes the token
                        // for init.
                        showDialog(eventShowCaptchaChallenge).takeSuccessResult()
                                .map { siteAddress to it }
                    }
                }
                .mapLatest { (siteAddress, rToken) ->
                    val params = buildParams()
                    // The loading indicator covers only the network call, not the captcha dialog.
                    val operator = activeLoadingOperator.jobOperator()
                    operator.start()
                    val result = try {
                        LoginClientInit.init(siteAddress, params, rToken)
                    } finally {
                        // Stopping in finally also clears the indicator when init throws or
                        // mapLatest cancels the call for a newer tap.
                        operator.stop()
                    }
                    if (result.isSuccess) {
                        // The returned rToken is paired with the same params that were sent, for
                        // use by the complete screen.
                        FResult.Success((result as FResult.Success<OAuthSMSRequest.AuthSmsInit>).data.rToken to params)
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        result as FResult<Pair<String, LoginClientInit.DataForLoginClientInit>>
                    }
                }
                .onEachSuccessResult {
                    call(eventShowCompleteScreen, it)
                    // The timer is reset only after a successful request, never on failure.
                    smsTimer.resetTime()
                }
                .onEachFailureResult {
                    // Failures do not end the pipeline, so the user can tap again.
                    call(eventError, it)
                }
                .launchIn(viewModelScope)
    }

    fun sendSmsRequest() {
        actionSendSmsRequest.tryEmit(Unit)
    }

    fun onPhoneChanged(phone: String) {
        this.phone.value = phone
    }

    fun onFirstNameChanged(firstName: String) {
        this.firstName.value = firstName
    }

    fun onLastNameChanged(lastName: String) {
        this.lastName.value = lastName
    }

    fun onThirdNameChanged(thirdName: String) {
        this.thirdName.value = thirdName
    }

    fun onBirthDateChanged(birthDate: Date) {
        this.birthDate.value = birthDate
    }

    /**
     * The fields are read with valueNotNull. fioAndBDate is null when patient data is hidden;
     * otherwise all four patient fields must be set.
     */
    private fun buildParams() =
            LoginClientInit.DataForLoginClientInit(
                    phone = phone.valueNotNull,
                    fioAndBDate = if (!isShowPatientData.value)
                        null
                    else LoginClientInit.FioAndBDate(
                            lastName = lastName.valueNotNull,
                            firstName = firstName.valueNotNull,
                            middleName = thirdName.valueNotNull,
                            birthDate = birthDate.valueNotNull
                    )
            )
}
