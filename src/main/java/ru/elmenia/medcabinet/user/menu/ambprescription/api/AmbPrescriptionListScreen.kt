/*
 * Navigation target for the prescription list; it carries no arguments.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.api

import ru.elmenia.core.navigation.AppScreen

object AmbPrescriptionListScreen : AppScreen.FragmentScreen.FeatureScreen()
