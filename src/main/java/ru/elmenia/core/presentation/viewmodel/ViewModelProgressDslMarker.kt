package ru.elmenia.core.presentation.viewmodel

/**
 * Receivers marked with this cannot be used implicitly from nested marked scopes.
 */
@DslMarker
@Target(
    AnnotationTarget.FUNCTION,
    AnnotationTarget.TYPE,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.EXPRESSION,
    AnnotationTarget.FILE,
)
@Retention(AnnotationRetention.RUNTIME)
annotation class ViewModelProgressDslMarker
