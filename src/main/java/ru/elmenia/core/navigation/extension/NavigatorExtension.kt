/*
 * Makes one screen the only root of the navigator's back stack.
 */
package ru.elmenia.core.navigation.extension

import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Replace
import ru.elmenia.core.navigation.AppNavigator
import ru.elmenia.core.navigation.AppScreen

fun AppNavigator.setRootScreen(screen: AppScreen.FragmentScreen) {
    // BackTo(null) unwinds to the root, then Replace swaps that root for the screen, as one batch.
    applyCommands(arrayOf<Command>(BackTo(null), Replace(screen)))
}
