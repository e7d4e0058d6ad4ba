package ru.elmenia.core.feature

import org.koin.core.module.Module
import ru.elmenia.core.navigation.ScreenInfo

/**
 * Описание одной фичи: её экраны и зависимости.
 */
interface FeatureContext {
    /** Экран фичи и фабрика, которая его создаёт. */
    fun screenInfo(screenInfo: ScreenInfo<*, *>)

    /** Koin-модуль фичи (view model, scope экранов). */
    fun koinModule(moduleDeclaration: Module.() -> Unit)
}
