/*
 * Keeps the latest result and offers each new one to listeners, newest first, until one handles
 * it.
 */
package ru.elmenia.core.navigation

class ScreenResultBusDefault : ScreenResultBus {

    private var _lastResult: LastResult? = null

    private val listeners = ArrayList<ScreenResultListener>()

    override fun emitResult(requestCode: String, result: ScreenResult) {
        _lastResult = LastResult(requestCode, result)
        // The reversed copy puts the last-added listener first, and a true return from a listener
        // ends the loop.
        listeners.reversed().forEach { listener ->
            if(listener.onScreenResult(requestCode, result)) return
        }
    }

    override fun addScreenResultListener(listener: ScreenResultListener) {
        // Removing first avoids duplicates and moves a re-added listener to the front of the
        // order.
        removeScreenResultListener(listener)
        listeners += listener
    }

    override fun removeScreenResultListener(listener: ScreenResultListener) {
        listeners -= listener
    }

    override fun peekLastResult(): LastResult? = _lastResult

    override fun takeLastResult(): LastResult? = _lastResult.also {
        _lastResult = null
    }

}
