/*
 * A thin use case that passes a filial id to the repository and returns its FResult unchanged,
 * without mapping or handling errors.
 */
package ru.elmenia.domain.filial.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.filial.entity.FilialId
import ru.elmenia.domain.filial.entity.FilialInfo
import ru.elmenia.domain.filial.repository.FilialsRepository

class GetFilialInfoUseCase(
    private val filialsRepository: FilialsRepository,
) {
    /**
     * The operator invoke lets callers write useCase(id); because it suspends, it must be called
     * from a coroutine.
     */
    suspend operator fun invoke(filialId: FilialId): FResult<FilialInfo> {
        return filialsRepository.getFilialInfo(filialId)
    }
}
