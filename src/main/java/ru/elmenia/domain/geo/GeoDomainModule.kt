/*
 * Registers the geo-location check use case with Koin as a factory, so each injection gets a new
 * instance whose repository is resolved by Koin.
 */
package ru.elmenia.domain.geo

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.geo.usecase.IsRequiredGeoLocationUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.geoDomainModule() = include {

    // UseCase.IsRequiredGeoLocation
    factoryOf(::IsRequiredGeoLocationUseCase)

}
