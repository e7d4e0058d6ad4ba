/*
 * Pairs a screen class with the factory that builds it. Feature screens are built as fragments,
 * and external screens are built as intents.
 */
package ru.elmenia.core.navigation

import kotlin.reflect.KClass

import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.navigation.intent.IntentFactory

/**
 * Being sealed, it lets a when over Feature and External cover every case, as
 * ScreenManager.registrate does without an else branch.
 */
sealed class ScreenInfo<out SCREEN : AppScreen, FACTORY> {
    abstract val screenClass: KClass<out SCREEN>
    abstract val factory: FACTORY

    data class Feature(
        override val screenClass: KClass<out AppScreen.FragmentScreen.FeatureScreen>,
        override val factory: FeatureFragmentFactory<in AppScreen.FragmentScreen.FeatureScreen>,
    ) : ScreenInfo<AppScreen.FragmentScreen.FeatureScreen, FeatureFragmentFactory<in AppScreen.FragmentScreen.FeatureScreen>>()

    data class External(
        override val screenClass: KClass<out AppScreen.IntentScreen>,
        override val factory: IntentFactory<in AppScreen.IntentScreen>,
    ) : ScreenInfo<AppScreen.IntentScreen, IntentFactory<in AppScreen.IntentScreen>>()

}
