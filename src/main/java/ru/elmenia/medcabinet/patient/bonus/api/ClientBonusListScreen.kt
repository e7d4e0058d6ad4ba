/*
 * Declares the client bonus list as a singleton feature screen for navigation.
 */
package ru.elmenia.medcabinet.patient.bonus.api

import ru.elmenia.core.navigation.AppScreen

data object ClientBonusListScreen : AppScreen.FragmentScreen.FeatureScreen()
