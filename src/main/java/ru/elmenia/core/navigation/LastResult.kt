/*
 * Pairs a ScreenResult with the request code it answers.
 */
package ru.elmenia.core.navigation

data class LastResult(
    val requestCode: String,
    val result: ScreenResult,
)
