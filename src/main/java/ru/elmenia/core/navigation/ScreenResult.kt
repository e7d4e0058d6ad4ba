/*
 * Marker type for any value a screen hands back through the result bus.
 */
package ru.elmenia.core.navigation

interface ScreenResult
