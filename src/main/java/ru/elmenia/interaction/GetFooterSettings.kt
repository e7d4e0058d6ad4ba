/*
 * Exposes footer settings as a callable singleton that forwards to the Koin-injected
 * ServerResourcesRepository.
 */
package ru.elmenia.interaction

import javax.inject.Inject
import javax.inject.Singleton

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.server.entity.FooterSettings
import ru.elmenia.domain.server.repository.ServerResourcesRepository

@Singleton
class GetFooterSettings @Inject constructor() : KoinComponent {

    private val serverResourcesRepository by inject<ServerResourcesRepository>()

    /**
     * Must be called from a coroutine, and the repository's FResult is returned unchanged.
     */
    suspend operator fun invoke(): FResult<FooterSettings> {
        return serverResourcesRepository.getFooterSettings()
    }
}
