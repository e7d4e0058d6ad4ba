/*
 * Extends emitting with listener management and access to the most recently emitted result.
 */
package ru.elmenia.core.navigation

interface ScreenResultBus : ScreenResultEmitter {
    fun addScreenResultListener(listener: ScreenResultListener)
    fun removeScreenResultListener(listener: ScreenResultListener)
    fun peekLastResult(): LastResult?
    fun takeLastResult(): LastResult?
}
