/*
 * Drives the SMS-code step of client login: resending the code, with an optional captcha first,
 * and completing login with the code the user enters. Each public action feeds an ActionFlow that
 * a pipeline built in init consumes inside viewModelScope, and outcomes reach the UI only as
 * one-shot events. The two pipelines share rToken: a successful resend replaces it, and completion
 * reads it when the request starts, so a code sent after a resend uses the newest token.
 */
package ru.elmenia.medcabinet.auth

import androidx.lifecycle.viewModelScope
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.elmenia.common.entity.IOFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.utils.Helpers
import ru.elmenia.common.viewmodel.DialogResultCallback
import ru.elmenia.common.viewmodel.takeSuccessResult
import ru.elmenia.common.viewmodel.vmEvent
import ru.elmenia.core.presentation.viewmodel.BaseViewModel
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.interaction.LoginClientInit
import ru.elmenia.medcabinet.auth.usecase.IsRequiredCaptchaChallengeUseCase
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SmsTimer
import ru.elmenia.medframework.CommonFrameworkManager
import ru.elmenia.medframework.LocalCommonFrameworkManager
import ru.elmenia.protocol.ClientInfoRequest
import ru.elmenia.protocol.OAuthRequest
import ru.elmenia.protocol.OAuthSMSRequest
import ru.elmenia.utils.ActionFlow
import ru.elmenia.utils.mapResultSuccessLatest
import ru.elmenia.utils.onEachFailureResult
import ru.elmenia.utils.onEachSuccessResult

/**
 * rToken is a var because each successful resend overwrites it.
 */
class LoginSmsCompleteViewModel(
  siteAddress: String,
  isRequiredCaptchaChallengeUseCase: IsRequiredCaptchaChallengeUseCase,
  localSchedControllerRepository: SchedControllerAppRepository,
  val smsTimer: SmsTimer,
  private val profileStorage: () -> ProfileStorage,
  private var rToken: String,
  private val paramsForInit: LoginClientInit.DataForLoginClientInit,
) : BaseViewModel() {

  val phone get() = paramsForInit.phone

  private val actionRetryRequestCode = ActionFlow<Unit>()
  fun setCodeRetry() {
    actionRetryRequestCode.tryEmit(Unit)
  }

  private val actionLoginClient = ActionFlow<String>()
  fun loginClient(smsCode: String) {
    actionLoginClient.tryEmit(smsCode)
  }

  val eventAuthUser by vmEvent<ProfileStorage.ProfileItem>()
  val eventShowCaptchaChallenge by vmEvent<DialogResultCallback<String>>()
  val eventError by vmEvent<FResult.FailureValue>()
  val eventResultOk by vmEvent<Unit>()

  init {
    actionRetryRequestCode
      // Asks for a captcha first when the server requires one
      .transformLatest {
        // When no captcha is required, a blank captcha text goes straight to init. Otherwise the
        // value comes from the captcha dialog through takeSuccessResult.
        val firstFlowEmitter = if (isRequiredCaptchaChallengeUseCase(OAuthRequest.CaptchaMode.ALL_ENABLED).not()) {
          flowOf("")
        } else {
          showDialog(eventShowCaptchaChallenge).takeSuccessResult()
        }
        emitAll(firstFlowEmitter)
      }
      .mapLatest { captchaText ->
        val operator = activeLoadingOperator.jobOperator()
        // The loading indicator is stopped in finally, so it also clears when a newer retry
        // cancels this one through mapLatest or when init throws.
        operator.start()
        try {
          LoginClientInit.init(siteAddress, paramsForInit, captchaText)
        } finally {
          operator.stop()
        }
      }
      .onEachSuccessResult {
        // Keeping the new token and restarting the timer together ties the countdown to the code
        // that was just sent.
        rToken = it.rToken
        smsTimer.resetTime()
        call(eventResultOk, Unit)
      }
      .onEachFailureResult { call(eventError, it) }
      .launchIn(viewModelScope)


    actionLoginClient
      .filter { it.isNotBlank() }
      .mapLatest { smsCode ->
        val operator = activeLoadingOperator.jobOperator()
        operator.start()
        try {
          // rToken is read here, so a resend that finished earlier is already reflected.
          loginClientComplete(
            siteAddress = siteAddress,
            rToken = rToken,
            smsCode = smsCode
          )
        } finally {
          operator.stop()
        }
      }
      .mapResultSuccessLatest {
        // The new profile item takes its site address and refresh token from the controller's
        // active profile, and only the login from the server response.
        val activeProfile = localSchedControllerRepository.controller.activeProfile
        profileStorage().createProfileItem().apply {
          profileType = ProfileStorage.ProfileItem.PI_PROFILE_CLIENT
          initSiteAddressConfig(
            activeProfile.siteAddress,
            siteAddress
          )
          userRefreshToken = activeProfile.userRefreshToken
          userLogin = it.clientMainInfo.login
        }
      }
      .onEachSuccessResult { call(eventAuthUser, it) }
      .onEachFailureResult { call(eventError, it) }
      .launchIn(viewModelScope)

  }

  /**
   * Turns the framework's callback API into a suspend call. Each listener callback resumes the
   * continuation once with a Success or a Failure.
   */
  private suspend fun loginClientComplete(
    siteAddress: String,
    rToken: String,
    smsCode: String
  ): FResult<ClientInfoRequest> = suspendCancellableCoroutine { continuation ->
    LocalCommonFrameworkManager.getInstance().loginClientComplete(
      siteAddress,
      rToken,
      smsCode,
      object : CommonFrameworkManager.LoginClientCompleteListener {
        override fun onSuccess(request: ClientInfoRequest) {
          continuation.resume(FResult.Success(request))
        }

        override fun onError(request: ClientInfoRequest, errorText: String?) {
          // errorText is not used. The message is the first entry in errorsList, or an empty
          // message when the list is null or has none.
          val errorMessage = request.errorsList?.let { Helpers.getFirstErrorMessage(it) } ?: ""
          continuation.resume(FResult.Failure(IOFailure.RequestError(errorMessage)))
        }
      }
    )
  }

}
