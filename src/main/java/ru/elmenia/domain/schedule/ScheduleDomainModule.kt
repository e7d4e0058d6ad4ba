/*
 * Registers the two schedule use cases in the domain module, each built by factory with its
 * constructor dependency supplied through get().
 */
package ru.elmenia.domain.schedule

import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.schedule.usecase.GetScheduleListUseCase
import ru.elmenia.domain.schedule.usecase.GetScheduleRecordsUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.scheduleDomainModule() = include {

    factory { GetScheduleRecordsUseCase(get()) }
    factory { GetScheduleListUseCase(get()) }
}
