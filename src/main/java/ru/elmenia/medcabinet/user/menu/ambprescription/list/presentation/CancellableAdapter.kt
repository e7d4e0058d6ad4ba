package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.RemindersStatusProvider

/** Adapter to convert cancellable function to Cancellable interface
 *
 * @property function - function to cancel the action
 */
private class CancellableAdapter (private val function: () -> Unit) : RemindersStatusProvider.Cancellable {
    /**
     * Runs the wrapped function again on every call.
     */
    override fun cancel() {
        function()
    }

    // Adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is RemindersStatusProvider.Cancellable && other is CancellableAdapter && function == other.function

    /**
     * Hashes the wrapped function, so adapters that are equal share a hash code.
     */
    override fun hashCode(): Int = function.hashCode()
}
