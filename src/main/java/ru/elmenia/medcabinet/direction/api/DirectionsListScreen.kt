package ru.elmenia.medcabinet.direction.api

import ru.elmenia.core.navigation.AppScreen

/**
 * Экран "Список направлений"
 */
object DirectionsListScreen : AppScreen.FragmentScreen.FeatureScreen()
