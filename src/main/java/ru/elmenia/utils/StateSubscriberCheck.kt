/*
 * Treats a count as active only when above zero; zero yields false.
 */
package ru.elmenia.utils

internal class StateSubscriberCheck {

    suspend operator fun invoke(count: Int) = count > 0
}
