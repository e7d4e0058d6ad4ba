package ru.elmenia.medcabinet.direction.api

import ru.elmenia.core.navigation.AppScreen

/**
 * Экран "Детали направления"
 */
data class DirectionDetailsScreen(val refId: Long) : AppScreen.FragmentScreen.FeatureScreen()
