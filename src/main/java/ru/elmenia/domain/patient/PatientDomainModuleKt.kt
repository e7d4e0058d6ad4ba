/*
 * Registers the patient use cases for dependency injection with Koin, as an extension on the
 * domain module context.
 */
package ru.elmenia.domain.patient

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.patient.usecase.GetPatientBonusesUseCase
import ru.elmenia.domain.patient.usecase.GetPatientInfoUseCase
import ru.elmenia.domain.patient.usecase.GetPatientNameUseCase
import ru.elmenia.domain.patient.usecase.GetPatientReportsUseCase
import ru.elmenia.domain.patient.usecase.GetPatientSickCertificatesUseCase
import ru.elmenia.domain.patient.usecase.UpdatePatientInfoUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.patientDomainModule() {
    // factoryOf builds a new use case on each injection, and Koin resolves its constructor
    // parameters from the graph, so each dependency must be declared somewhere in that graph.
    include {
        factoryOf(::GetPatientInfoUseCase)
        factoryOf(::GetPatientNameUseCase)
        factoryOf(::GetPatientSickCertificatesUseCase)
        factoryOf(::GetPatientBonusesUseCase)
        factoryOf(::GetPatientReportsUseCase)
        factoryOf(::UpdatePatientInfoUseCase)
    }
}
