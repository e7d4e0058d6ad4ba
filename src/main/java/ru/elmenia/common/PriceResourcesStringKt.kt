/*
 * Wraps a nullable price as a lazily formatted resource string.
 */
@file:JvmName("PriceResourcesStringKt")

package ru.elmenia.common

fun Double?.asPriceRes(emptyIfNanOrZero: Boolean = false): ResourcesString {
    return PriceResourcesString(this, emptyIfNanOrZero)
}
