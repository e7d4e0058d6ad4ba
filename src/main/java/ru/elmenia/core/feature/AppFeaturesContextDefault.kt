/*
 * Runs a feature's declaration block against a fresh collector. It then passes the collected
 * screens to the screen registration and loads any collected Koin modules into the already started
 * Koin.
 */
package ru.elmenia.core.feature

import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.elmenia.core.navigation.ScreenInfo
import ru.elmenia.core.navigation.ScreenRegistration

/**
 * Регистрирует экраны фичи в [screenRegistration] и загружает её модули в запущенный Koin.
 */
class AppFeaturesContextDefault(
    private val screenRegistration: ScreenRegistration
) : AppFeaturesContext {

    override fun feature(featureDeclaration: FeatureContext.() -> Unit) {
        // The whole block runs before anything is registered, so the screens and modules from one
        // call go in together.
        val featureContext = FeatureContextDefault().apply(featureDeclaration)
        screenRegistration.registrate(featureContext.screens)
        if (featureContext.modules.isNotEmpty()) {
            loadKoinModules(featureContext.modules)
        }
    }

    private class FeatureContextDefault : FeatureContext {
        val screens = mutableListOf<ScreenInfo<*, *>>()
        val modules = mutableListOf<Module>()

        override fun screenInfo(screenInfo: ScreenInfo<*, *>) {
            screens += screenInfo
        }

        override fun koinModule(moduleDeclaration: Module.() -> Unit) {
            // Each call makes its own Module, so a feature may add several.
            modules += module(moduleDeclaration = moduleDeclaration)
        }
    }
}
