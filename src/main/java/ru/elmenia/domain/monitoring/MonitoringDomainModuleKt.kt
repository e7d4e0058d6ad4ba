/*
 * Calls include with an empty block for the monitoring domain module.
 */
@file:JvmName("MonitoringDomainModuleKt")

package ru.elmenia.domain.monitoring

import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.utils.include

fun DomainModuleContext.monitoringDomainModule() {
    include {

    }
}
