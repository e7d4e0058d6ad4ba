/*
 * Builds a Koin module whose factory reads the application's connectivityService property each
 * time ConnectivityService is requested.
 */
package ru.elmenia.services

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.services.network.ConnectivityService

fun servicesModule(application: SchedApplication): Module =
        module {

            factory<ConnectivityService> {
                application.connectivityService
            }
        }
