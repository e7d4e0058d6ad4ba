/*
 * Exposes server settings from the server resources repository as a use case that callers invoke
 * like a function.
 */
package ru.elmenia.domain.server.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.server.entity.ServerSettings
import ru.elmenia.domain.server.repository.ServerResourcesRepository

class GetServerSettingsUseCase(
    private val serverResourcesRepository: ServerResourcesRepository
) {
    /**
     * Suspends and returns the repository's FResult without mapping or error handling.
     */
    suspend operator fun invoke(): FResult<ServerSettings> = serverResourcesRepository.getServerSettings()
}
