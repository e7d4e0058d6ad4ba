/*
 * Turns any intent screen into an Intent, given a Context.
 */
package ru.elmenia.core.navigation.intent

import android.content.Context
import android.content.Intent
import ru.elmenia.core.navigation.AppScreen

fun interface IntentProvider {
    fun getIntent(context: Context, screen: AppScreen.IntentScreen): Intent
}
