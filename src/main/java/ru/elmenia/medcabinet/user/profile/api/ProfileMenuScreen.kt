package ru.elmenia.medcabinet.user.profile.api

import ru.elmenia.core.navigation.AppScreen

/** Экран меню профиля. */
object ProfileMenuScreen : AppScreen.FragmentScreen.FeatureScreen()
