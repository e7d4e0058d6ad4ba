/*
 * Registers the three message use cases as Koin definitions within the domain module context, so
 * they can be injected elsewhere.
 */
package ru.elmenia.domain.message

import org.koin.core.module.dsl.factoryOf

import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.message.usecase.ApplyActionsToMessagesUseCase
import ru.elmenia.domain.message.usecase.GetClientMessagesUseCase
import ru.elmenia.domain.message.usecase.GetUserMessagesUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.messageDomainModule() {
    include {
        // factoryOf creates a new instance on every request and resolves the constructor
        // parameters from Koin.
        factoryOf(::GetClientMessagesUseCase)
        factoryOf(::GetUserMessagesUseCase)
        factoryOf(::ApplyActionsToMessagesUseCase)
    }
}
