/*
 * Declares a DSL marker annotation, which Kotlin uses to hide outer implicit receivers marked the
 * same way.
 */
package ru.elmenia.core.presentation.viewmodel

@DslMarker
@Target(
    AnnotationTarget.CLASS,
    AnnotationTarget.PROPERTY,
    AnnotationTarget.FUNCTION,
    AnnotationTarget.TYPE,
    AnnotationTarget.PROPERTY_GETTER,
    AnnotationTarget.PROPERTY_SETTER,
    AnnotationTarget.EXPRESSION,
    AnnotationTarget.FILE,
)
/**
 * With SOURCE retention the marker is dropped at compilation and never reaches bytecode.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ViewModelProgressDslMarker
