package ru.elmenia.core.presentation.common

/**
 * Allowed on functions and properties; it is not a DslMarker, so it adds no scope restriction.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class ScreenNavigationDslMarker
