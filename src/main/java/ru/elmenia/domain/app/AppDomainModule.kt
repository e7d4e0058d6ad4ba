/*
 * Registers the app-level use cases with Koin through the include helper on DomainModuleContext,
 * with each binding built from its constructor reference.
 */
package ru.elmenia.domain.app

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.app.usecase.GetApiVersionUseCase
import ru.elmenia.domain.app.usecase.GetAppUpdatesInfoUseCase
import ru.elmenia.domain.app.usecase.GetNetworkStatusUseCase
import ru.elmenia.domain.app.usecase.GetPrivacyPolicyUriUseCase
import ru.elmenia.domain.app.usecase.HasBiometricsUseCase
import ru.elmenia.domain.app.usecase.SetupDefaultRequestsErrorMessageUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.appDomainModule() = include {
    // factoryOf makes Koin build a new instance on every request, filling each constructor
    // parameter from the container.
    factoryOf(::GetAppUpdatesInfoUseCase)
    factoryOf(::GetApiVersionUseCase)
    // singleOf keeps one shared GetNetworkStatusUseCase for every caller, unlike the factory
    // bindings around it.
    singleOf(::GetNetworkStatusUseCase)
    factoryOf(::GetPrivacyPolicyUriUseCase)
    factoryOf(::HasBiometricsUseCase)
    factoryOf(::SetupDefaultRequestsErrorMessageUseCase)
}
