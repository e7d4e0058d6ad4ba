/*
 * Returns true only for a positive subscriber count; zero gives false.
 */
package ru.elmenia.utils

internal class SharedSubscriberCheck {

    suspend operator fun invoke(count: Int) = count > 0
}
