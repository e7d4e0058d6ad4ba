/*
 * Sends a result tagged with a request code to whoever listens for it.
 */
package ru.elmenia.core.navigation

interface ScreenResultEmitter {
    fun emitResult(requestCode: String, result: ScreenResult)
}
