/*
 * Registers the doctor use cases in the domain Koin setup; factoryOf builds each one through its
 * constructor, resolving constructor arguments from Koin.
 */
@file:JvmName("DoctorDomainModuleKt")

package ru.elmenia.domain.doctor

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.doctor.usecase.GetDoctorInfoUseCase
import ru.elmenia.domain.doctor.usecase.GetDoctorReviewsUseCase
import ru.elmenia.utils.include

/**
 * DoctorDomainModule
 */
fun DomainModuleContext.doctorDomainModule() {
    // Factory definitions give every injection a new use case instance rather than a shared one.
    include {
        // GetDoctorInfoUseCase
        factoryOf(::GetDoctorInfoUseCase)
        // GetDoctorReviewsUseCase
        factoryOf(::GetDoctorReviewsUseCase)
    }
}
