/*
 * Declares the account management feature as a fragment navigation screen.
 */
package ru.elmenia.medcabinet.user.menu.account.api

import ru.elmenia.core.navigation.AppScreen

object AccountManagementScreen : AppScreen.FragmentScreen.FeatureScreen()
