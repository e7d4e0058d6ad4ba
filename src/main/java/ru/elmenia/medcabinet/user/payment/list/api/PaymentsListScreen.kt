/*
 * Singleton navigation key for the payments list feature screen.
 */
package ru.elmenia.medcabinet.user.payment.list.api

import ru.elmenia.core.navigation.AppScreen

data object PaymentsListScreen: AppScreen.FragmentScreen.FeatureScreen()
