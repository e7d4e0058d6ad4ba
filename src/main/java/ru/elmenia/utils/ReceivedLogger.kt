/*
 * Logs each received value at debug level, labelled with the configured name.
 */
package ru.elmenia.utils

import android.util.Log

internal class ReceivedLogger(private val tag: String, private val name: String) {
    suspend operator fun invoke(value: Any?) {
        Log.d(tag, "RECEIVED[$name]: $value")
    }
}
