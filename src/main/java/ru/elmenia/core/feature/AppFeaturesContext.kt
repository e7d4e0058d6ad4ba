package ru.elmenia.core.feature

/**
 * Контекст подключения фич приложения: каждая фича в блоке [feature] регистрирует свои экраны и
 * Koin-модули.
 */
interface AppFeaturesContext {
    fun feature(featureDeclaration: FeatureContext.() -> Unit)
}
