package ru.elmenia.core.presentation.common

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass

/**
 * Holds presentation components
 */
interface PresentationComponents : PresentationComponent {
    /**
     * Returns null when nothing is registered for clazz; the registry also returns null when the
     * stored instance is not a T.
     */
    fun <T : PresentationComponent> getComponentOrNull(clazz: KClass<T>): T?

    /**
     * Create property delegate provider which holds the lambda used to obtain the delegate. If [createImmediately] is
     * set to true, delegate provider will be triggered and delegate will be created immediately when this function gets
     * called, otherwise it will be created at a first usage
     */
    fun <T : PresentationComponent> component(
        primaryType: KClass<T>,
        secondaryTypes: Array<KClass<in T>>? = null,
        createImmediately: Boolean = false,
        override: Boolean = false,
        componentInitializer: () -> T
    ): ReadOnlyProperty<Any, T>
}
