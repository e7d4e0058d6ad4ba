/*
 * Declares a single-method callback that receives each emitted value.
 */
package ru.elmenia.utils

fun interface LiveDataCollector<T> {

    fun emit(value: T)
}
