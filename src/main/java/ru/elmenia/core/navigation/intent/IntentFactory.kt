/*
 * Builds an Android Intent for one specific kind of intent screen.
 */
package ru.elmenia.core.navigation.intent

import android.content.Context
import android.content.Intent
import ru.elmenia.core.navigation.AppScreen

fun interface IntentFactory<SCREEN : AppScreen.IntentScreen> {
    fun createIntent(context: Context, screen: SCREEN): Intent
}
