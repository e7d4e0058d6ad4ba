package ru.elmenia.core.presentation.common

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass

/**
 * Lookup is by T's exact class name, so a component is found under a supertype only if that type
 * was registered as a secondary type.
 */
inline fun <reified T : PresentationComponent> PresentationComponents.getComponentOrNull(): T? =
    getComponentOrNull(T::class)

/**
 * Throws IllegalArgumentException from requireNotNull when nothing matches; use getComponentOrNull
 * to test presence first.
 */
inline fun <reified T : PresentationComponent> PresentationComponents.getComponent(): T =
    requireNotNull(getComponentOrNull(T::class)) {
        "Component[${with(PresentationComponentsRegistry) { T::class.className }}] not found"
    }

/**
 * Get an instance of [PresentationComponent] class of type [T] if exists, else null
 */
inline fun <reified T : PresentationComponent> PresentationComponentsOwner.getPresentationComponentOrNull(): T? =
    presentationComponents.getComponentOrNull(T::class)

/**
 * Throws just like getComponent when the owner holds no component for T.
 */
inline fun <reified T : PresentationComponent> PresentationComponentsOwner.getPresentationComponent(): T =
    presentationComponents.getComponent()

/**
 * Add secondary type(s) for a property delegate declared via [component]. If [secondaryTypes] reference a delegate of type:
 * - [override] == true then existing delegate provider will be overridden
 * - [override] == false then [IllegalStateException] will be thrown
 */
inline fun <reified T : PresentationComponent> PresentationComponents.component(
    createImmediately: Boolean = false,
    override: Boolean = false,
    secondaryTypes: Array<KClass<in T>>? = null,
    noinline componentInitializer: () -> T
): ReadOnlyProperty<Any, T> = component(T::class, secondaryTypes, createImmediately, override, componentInitializer)

/**
 * Add secondary type(s) for a property delegate declared via [component]. If [secondaryTypes] reference a delegate of type:
 * - [override] == true then existing delegate provider will be overridden
 * - [override] == false then [IllegalStateException] will be thrown
 */
inline fun <reified T : PresentationComponent> PresentationComponentsOwner.component(
    createImmediately: Boolean = false,
    override: Boolean = false,
    secondaryTypes: Array<KClass<in T>>? = null,
    noinline componentInitializer: () -> T
): ReadOnlyProperty<Any, T> =
    presentationComponents.component(T::class, secondaryTypes, createImmediately, override, componentInitializer)
