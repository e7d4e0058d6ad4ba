/*
 * Immutable, Serializable holder of five values that prints as a parenthesized tuple.
 */
package ru.elmenia.common.functional

import java.io.Serializable

data class Quintuple<out A, out B, out C, out D, out E>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D,
    val five: E
) : Serializable {
    override fun toString(): String = "($first, $second, $third, $fourth, $five)"
}
