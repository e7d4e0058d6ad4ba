/*
 * Accepts a Context and returns at once, changing nothing.
 */
package ru.elmenia.medcabinet.requestlogging

import android.content.Context

fun applyUrlConnectionLogging(context: Context) {
}
