/*
 * Stores components in a map keyed by class name, where each entry is a Lazy shared by a
 * component's primary and secondary types, so every key yields one instance. The component method
 * registers the Lazy and returns a delegate that reads it. onCreate then forces every entry and
 * enrolls those that are lifecycle callbacks, and later lifecycle calls fan out to them in that
 * order.
 */
package ru.elmenia.core.presentation.common

import android.os.Bundle
import java.util.concurrent.ConcurrentHashMap
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass

/**
 * Simple registry implementation of [PresentationComponents] and [PresentationComponentLifecycleCallback]
 */
class PresentationComponentsRegistry : PresentationComponents, PresentationComponentLifecycleCallback {
    private val components = mutableMapOf<String, Lazy<PresentationComponent>>()
    /**
     * Filled only in onCreate; the membership check there stops a component reached through
     * several keys from being added or notified twice.
     */
    private val lifecycleCallbacks = mutableListOf<PresentationComponentLifecycleCallback>()

    override fun <T : PresentationComponent> component(
        primaryType: KClass<T>,
        secondaryTypes: Array<KClass<in T>>?,
        createImmediately: Boolean,
        override: Boolean,
        componentInitializer: () -> T
    ): ReadOnlyProperty<Any, T> {
        val lazy = defineComponent(
            primaryType = primaryType,
            secondaryTypes = secondaryTypes,
            override = override,
            componentInitializer = componentInitializer
        )

        // Forces creation now; toString only turns the access into a statement, and its result is
        // discarded.
        if (createImmediately) lazy.value.toString()

        return ReadOnlyProperty { _, _ -> lazy.value }
    }

    /**
     * Returns null when no provider is registered under that name or the instance is not a T; a
     * hit creates the component if it was still pending.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : PresentationComponent> getComponentOrNull(clazz: KClass<T>): T? =
        components[clazz.className]?.value as? T

    override fun onCreate(savedInstanceState: Bundle?) {
        components.values.forEach { lazyComponentProviderProvider ->
            val component = lazyComponentProviderProvider.value
            if (component is PresentationComponentLifecycleCallback && component !in lifecycleCallbacks) {
                lifecycleCallbacks.add(component)
                component.onCreate(savedInstanceState)
            }
        }
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        lifecycleCallbacks.forEach { it.onAfterCreate(savedInstanceState) }
    }

    override fun onResume() {
        lifecycleCallbacks.forEach { it.onResume() }
    }

    override fun onPause() {
        lifecycleCallbacks.forEach { it.onPause() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        lifecycleCallbacks.forEach { it.onSaveInstanceState(outState) }
    }

    override fun onDestroy() {
        lifecycleCallbacks.forEach { it.onDestroy() }
        lifecycleCallbacks.clear()
        // Once cleared, lookups return null, and types can be declared again without override.
        components.clear()
    }

    private fun <T : PresentationComponent> defineComponent(
        primaryType: KClass<T>,
        secondaryTypes: Array<KClass<in T>>?,
        override: Boolean,
        componentInitializer: () -> T
    ): Lazy<T> {
        val lazy = lazy(componentInitializer)

        putComponentProvider(clazz = primaryType, provider = lazy, override = override)

        secondaryTypes?.forEach { type ->
            putComponentProvider(
                clazz = type,
                provider = lazy,
                override = override
            )
        }

        return lazy
    }

    private fun putComponentProvider(
        clazz: KClass<*>,
        provider: Lazy<PresentationComponent>,
        override: Boolean
    ) {
        val className = clazz.className
        when {
            // With override, the newest provider replaces any earlier one; otherwise putIfAbsent
            // keeps the existing entry and error throws IllegalStateException.
            override -> components[className] = provider
            components.putIfAbsent(className, provider) != null -> error("Component[$className] already exists")
        }
    }

    companion object {
        /**
         * Shared by all registries and by the getComponent error message, so each class name is
         * computed once.
         */
        private val classNamesCache = ConcurrentHashMap<KClass<*>, String>()

        /**
         * Get full name for a class
         */
        val KClass<*>.className: String
            get() = classNamesCache.getOrPut(this) { java.name }
    }
}
