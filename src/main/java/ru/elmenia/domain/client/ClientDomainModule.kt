/*
 * Adds to the domain module context a factory that builds UpdateClientInfoUseCase around the
 * resolved ClientRepository.
 */
package ru.elmenia.domain.client

import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.client.repository.ClientRepository
import ru.elmenia.domain.client.usecase.UpdateClientInfoUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.clientDomainModule() = include {
    factory { UpdateClientInfoUseCase(get<ClientRepository>()) }
}
