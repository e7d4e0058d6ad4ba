/*
 * Navigation destination object for the sick certificates feature screen.
 */
package ru.elmenia.medcabinet.patient.sickcertificates.api

import ru.elmenia.core.navigation.AppScreen

data object SickCertificatesScreen : AppScreen.FragmentScreen.FeatureScreen()
