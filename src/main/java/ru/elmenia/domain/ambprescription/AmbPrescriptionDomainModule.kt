/*
 * Registers the AmbPrescription use cases with Koin as factories, so each injection gets a new
 * instance.
 */
package ru.elmenia.domain.ambprescription

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.ambprescription.usecase.GetAllAmbPrescriptionsUseCase
import ru.elmenia.domain.ambprescription.usecase.GetCompletedAmbPrescriptionsUseCase
import ru.elmenia.domain.ambprescription.usecase.GetNotCompletedAmbPrescriptionsUseCase
import ru.elmenia.domain.ambprescription.usecase.SetAmbPrescriptionStatusUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.ambPrescriptionDomainModule() {
    include {
        // factoryOf takes the constructor reference and resolves the constructor's parameters from
        // Koin, so those parameter types must be registered somewhere Koin can reach.
        factoryOf(::SetAmbPrescriptionStatusUseCase)
        factoryOf(::GetCompletedAmbPrescriptionsUseCase)
        factoryOf(::GetNotCompletedAmbPrescriptionsUseCase)
        factoryOf(::GetAllAmbPrescriptionsUseCase)
    }
}
