/*
 * Registers the three profile use cases with Koin as factories, so each injection builds a new
 * instance whose constructor arguments are resolved by factoryOf.
 */
package ru.elmenia.domain.profile

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.profile.usecase.GetSiteAddressUseCase
import ru.elmenia.domain.profile.usecase.IsEmployeeProfileUseCase
import ru.elmenia.domain.profile.usecase.IsMainProfileUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.profileDomainModule() = include {
    factoryOf(::GetSiteAddressUseCase)
    factoryOf(::IsEmployeeProfileUseCase)
    factoryOf(::IsMainProfileUseCase)
}
