/*
 * A captcha is required only when the API flag is on and the mode is not DISABLED; a non-null
 * exactMode also requires the mode to equal it.
 */
@file:JvmName("IsRequiredCaptchaChallengeUseCaseKt")

package ru.elmenia.medcabinet.auth.usecase

import ru.elmenia.protocol.OAuthRequest

fun OAuthRequest.AuthInfo.isRequiredCaptchaChallenge(
    exactMode: OAuthRequest.CaptchaMode? = null,
): Boolean {
    return captcha.isUseApi
            && (captcha.mode != OAuthRequest.CaptchaMode.DISABLED)
            && ((exactMode == null) || (captcha.mode == exactMode))
}
