/*
 * Koin factory that returns the application's noConnection each time NoConnection is resolved.
 */
package ru.elmenia.medframework

import org.koin.dsl.module
import ru.elmenia.medcabinet.share.SchedApplication

fun medFrameworkModule(application: SchedApplication) = module {
    factory<NoConnection> { application.noConnection }
}
