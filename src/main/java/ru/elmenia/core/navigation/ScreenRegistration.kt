/*
 * Accepts screen-to-factory pairs, either one at a time or as a list.
 */
package ru.elmenia.core.navigation

interface ScreenRegistration {
    fun registrate(screenInfo: ScreenInfo<*, *>)
    fun registrate(screensInfo: List<ScreenInfo<*, *>>)
}
