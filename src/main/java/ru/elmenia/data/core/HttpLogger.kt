/*
 * Routes Ktor HTTP client log messages to Android's debug log under one configurable tag.
 */
package ru.elmenia.data.core

import android.util.Log
import io.ktor.client.plugins.logging.Logger

internal class HttpLogger(
    private val tag: String = "HttpClient"
) : Logger {
    override fun log(message: String) {
        Log.d(tag, message)
    }
}
