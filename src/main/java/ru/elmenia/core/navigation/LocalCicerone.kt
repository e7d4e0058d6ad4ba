/*
 * Bundles a NavigatorHolder and an AppRouter for one navigation scope.
 */
package ru.elmenia.core.navigation

import com.github.terrakok.cicerone.NavigatorHolder

interface LocalCicerone {

    val navigatorHolder: NavigatorHolder

    val router: AppRouter

}
