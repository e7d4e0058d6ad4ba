/*
 * Singleton ScreenResult for a screen that finishes without returning data.
 */
package ru.elmenia.core.navigation

object EmptyScreenResult : ScreenResult
