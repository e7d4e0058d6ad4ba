/*
 * Exposes footer settings from the server resources repository as a use case that callers invoke
 * like a function.
 */
package ru.elmenia.domain.server.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.server.entity.FooterSettings
import ru.elmenia.domain.server.repository.ServerResourcesRepository

class GetFooterSettingsUseCase(
    private val serverResourcesRepository: ServerResourcesRepository
) {
    /**
     * Suspends, then returns the repository's FResult as is.
     */
    suspend operator fun invoke(): FResult<FooterSettings> = serverResourcesRepository.getFooterSettings()
}
