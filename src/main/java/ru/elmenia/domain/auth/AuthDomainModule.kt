/*
 * Registers three auth use cases as Koin definitions inside the domain module context.
 */
package ru.elmenia.domain.auth

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.auth.usecase.GetAuthPermissionStateUseCase
import ru.elmenia.domain.auth.usecase.IsAuthorizedUseCase
import ru.elmenia.domain.auth.usecase.IsAvailableOnlineRecordModeUseCase
import ru.elmenia.utils.include

internal fun DomainModuleContext.authDomainModule() {
    include {
        // <editor-fold desc="Use Case">
        singleOf(::IsAuthorizedUseCase)
        singleOf(::IsAvailableOnlineRecordModeUseCase)
        // factoryOf yields a fresh instance on each resolution, whereas the two singleOf
        // definitions above are created once and shared.
        factoryOf(::GetAuthPermissionStateUseCase)
        // </editor-fold>
    }
}
