/*
 * Exposes a single server resource value, looked up by key, as a use case that callers invoke like
 * a function.
 */
package ru.elmenia.domain.server.usecase

import kotlinx.coroutines.flow.Flow
import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.repository.ServerResourcesRepository

class GetServerResourceValueUseCase(
    private val serverResourcesRepository: ServerResourcesRepository
) {
    /**
     * Does not suspend: returns the repository's Flow directly, and its values may be null.
     */
    operator fun invoke(key: ServerResourceKey): Flow<String?> = serverResourcesRepository.getValue(key)
}
