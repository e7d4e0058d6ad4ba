/*
 * Registers the server resource and settings use cases with Koin through include.
 */
package ru.elmenia.domain.server

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.server.usecase.GetFooterSettingsUseCase
import ru.elmenia.domain.server.usecase.GetServerResourceValueUseCase
import ru.elmenia.domain.server.usecase.GetServerSettingsUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.serverResourcesDomainModule() = include {

    // factoryOf builds a new instance on every request and resolves its constructor arguments from
    // Koin.
    factoryOf(::GetServerResourceValueUseCase)

    factoryOf(::GetFooterSettingsUseCase)

    factoryOf(::GetServerSettingsUseCase)
}
