package ru.elmenia.utils

/**
 * Маркер DSL потоков, зависящих от числа подписчиков ([SubscriptionFlowContext]).
 */
@DslMarker
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.TYPE)
annotation class SubscriptionFlowDslMarker
