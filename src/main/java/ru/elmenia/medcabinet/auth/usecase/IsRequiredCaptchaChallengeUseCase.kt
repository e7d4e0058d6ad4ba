/*
 * Reports whether the current OAuth auth info demands a captcha, optionally of one exact mode. It
 * gives false when the controller has no OAuth or no auth info.
 */
package ru.elmenia.medcabinet.auth.usecase

import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.protocol.OAuthRequest

class IsRequiredCaptchaChallengeUseCase(
    private val schedControllerAppRepository: SchedControllerAppRepository,
) {

    operator fun invoke(
        exactMode: OAuthRequest.CaptchaMode? = null,
    ): Boolean {
        return schedControllerAppRepository.controller.oAuth?.authInfo
            ?.isRequiredCaptchaChallenge(exactMode) ?: false
    }
}
