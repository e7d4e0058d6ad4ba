/*
 * Reads the server settings and stores their personalization serviceErrorMessage as ErrorHelper's
 * defaultException.
 */
package ru.elmenia.domain.app.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.server.usecase.GetServerSettingsUseCase
import ru.elmenia.medframework.ErrorHelper

class SetupDefaultRequestsErrorMessageUseCase(
    private val getServerSettingsUseCase: GetServerSettingsUseCase,
) {
    suspend operator fun invoke() {
        val serverSettings = getServerSettingsUseCase()
        // If the settings lookup fails, nothing is written and the previous default stays. A
        // missing personalization or message stores an empty string.
        if (serverSettings is FResult.Success) {
            ErrorHelper.getErrorHelper()
                .defaultException = serverSettings.data.personalization?.serviceErrorMessage.orEmpty()
        }
    }

}
