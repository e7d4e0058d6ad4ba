/*
 * Registers the two direction use cases as Koin factories, so each injection builds a new instance
 * whose constructor arguments Koin resolves.
 */
package ru.elmenia.domain.direction

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.direction.usecase.GetDirectionInfoUseCase
import ru.elmenia.domain.direction.usecase.GetDirectionsUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.directionsDomainModule() {
    include {
        factoryOf(::GetDirectionsUseCase)
        factoryOf(::GetDirectionInfoUseCase)
    }
}
