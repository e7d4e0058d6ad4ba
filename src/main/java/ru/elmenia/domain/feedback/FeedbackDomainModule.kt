/*
 * Registers the feedback use case in the domain module context. Koin's factoryOf builds a new
 * GenerateFeedbackUrlUseCase on each request and resolves its repository from the container.
 */
package ru.elmenia.domain.feedback

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.feedback.usecase.GenerateFeedbackUrlUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.feedbackDomainModule() {
    include {
        factoryOf(::GenerateFeedbackUrlUseCase)
    }
}
