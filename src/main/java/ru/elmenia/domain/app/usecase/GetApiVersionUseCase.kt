/*
 * Returns the repository's API version, and through getOrDefault falls back to 1 when the lookup
 * does not succeed.
 */
package ru.elmenia.domain.app.usecase

import ru.elmenia.common.functional.getOrDefault
import ru.elmenia.domain.app.repository.AppInfoRepository

class GetApiVersionUseCase(
    private val appInfoRepository: AppInfoRepository
) {
    suspend operator fun invoke(): Int = appInfoRepository.getApiVersion().getOrDefault(1)
}
