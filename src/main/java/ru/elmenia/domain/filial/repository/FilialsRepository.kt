/*
 * Declares a suspending lookup of a filial's info by its id, returning an FResult.
 */
package ru.elmenia.domain.filial.repository

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.filial.entity.FilialId
import ru.elmenia.domain.filial.entity.FilialInfo

interface FilialsRepository {

    suspend fun getFilialInfo(filialId: FilialId): FResult<FilialInfo>

}
