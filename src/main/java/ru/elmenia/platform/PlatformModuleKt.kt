/*
 * Builds a Koin module registering getPlatform() as the single Platform instance.
 */
package ru.elmenia.platform

import org.koin.core.module.Module
import org.koin.dsl.module

fun platformModule(): Module =
        module {
            single<Platform> {
                getPlatform()
            }
        }
