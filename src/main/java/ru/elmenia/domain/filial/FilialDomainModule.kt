/*
 * Registers GetFilialInfoUseCase in the domain module context through Koin's factoryOf, which
 * gives each request a fresh instance.
 */
package ru.elmenia.domain.filial

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.filial.usecase.GetFilialInfoUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.filialDomainModule() {
    include {
        factoryOf(::GetFilialInfoUseCase)
    }
}
