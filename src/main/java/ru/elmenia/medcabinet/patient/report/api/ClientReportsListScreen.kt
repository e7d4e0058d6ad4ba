/*
 * Singleton navigation destination for the client reports list feature screen.
 */
package ru.elmenia.medcabinet.patient.report.api

import ru.elmenia.core.navigation.AppScreen

data object ClientReportsListScreen : AppScreen.FragmentScreen.FeatureScreen()
