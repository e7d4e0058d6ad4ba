/*
 * Registers GetEmployeeInfoUseCase as a Koin factory: each lookup builds a new instance, with its
 * repository injected from the container.
 */
package ru.elmenia.domain.employee

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.employee.domain.GetEmployeeInfoUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.employeeDomainModule() = include {

    factoryOf(::GetEmployeeInfoUseCase)

}
