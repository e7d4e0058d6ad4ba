package ru.elmenia.medcabinet.direction.api

import ru.elmenia.core.navigation.AppScreen

/**
 * Экран "Список сообщений"
 */
object MessagesListScreen : AppScreen.FragmentScreen.FeatureScreen()
