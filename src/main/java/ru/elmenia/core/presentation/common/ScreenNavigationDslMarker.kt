package ru.elmenia.core.presentation.common

/**
 * Allowed on functions only; it is not a DslMarker, so it adds no scope restriction.
 */
@Target(AnnotationTarget.FUNCTION)
annotation class ScreenNavigationDslMarker
