/*
 * Infix builders, as in SomeScreen::class with factory, that produce the ScreenInfo entries
 * ScreenManager.registrate accepts.
 */
@file:JvmName("ScreenInfoKt")

package ru.elmenia.core.navigation

import kotlin.reflect.KClass

import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.navigation.intent.IntentFactory

/**
 * The cast loosens the factory type to fit ScreenInfo.Feature; the bounds on T make class and
 * factory agree only at the call site.
 */
@Suppress("UNCHECKED_CAST")
infix fun <T : AppScreen.FragmentScreen.FeatureScreen, C : KClass<out T>> C.with(
    factory: FeatureFragmentFactory<in T>,
): ScreenInfo<AppScreen, *> =
    ScreenInfo.Feature(this, factory as FeatureFragmentFactory<in AppScreen.FragmentScreen.FeatureScreen>)
@Suppress("UNCHECKED_CAST")
infix fun <T : AppScreen.IntentScreen, C : KClass<out T>> C.with(
    factory: IntentFactory<in T>,
): ScreenInfo<AppScreen, *> =
    ScreenInfo.External(this, factory as IntentFactory<in AppScreen.IntentScreen>)
