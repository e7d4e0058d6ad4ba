/*
 * Registers GetFaqsUseCase as a Koin factory, so every injection gets a newly built instance.
 */
package ru.elmenia.domain.faq

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.faq.usecase.GetFaqsUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.faqDomainModule() = include {
    factoryOf(::GetFaqsUseCase)
}
