/*
 * Acts as a registry from screen classes to factories, with separate maps for feature and external
 * screens. Entries arrive through registrate. Later, getFragment and getIntent look up a factory
 * by the runtime class of a screen object and let it build a Fragment or an Intent.
 */
package ru.elmenia.core.navigation

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import kotlin.reflect.KClass

import ru.elmenia.core.navigation.exception.ScreenFactoryNotFound
import ru.elmenia.core.navigation.fragment.FeatureFragmentFactory
import ru.elmenia.core.navigation.fragment.ScreenFragmentProvider
import ru.elmenia.core.navigation.intent.IntentFactory
import ru.elmenia.core.navigation.intent.IntentProvider

class ScreenManager : ScreenRegistration, ScreenFragmentProvider, IntentProvider {

    /**
     * Keyed by exact class, so a subclass of a registered screen class finds no factory.
     */
    private val featureFactoryList =
        HashMap<KClass<out AppScreen.FragmentScreen.FeatureScreen>, FeatureFragmentFactory<AppScreen.FragmentScreen.FeatureScreen>>()
    private val externalFactoryList =
        HashMap<KClass<out AppScreen.IntentScreen>, IntentFactory<AppScreen.IntentScreen>>()

    override fun registrate(screenInfo: ScreenInfo<*, *>) {
        when (screenInfo) {
            is ScreenInfo.Feature -> registrateFeature(screenInfo.screenClass, screenInfo.factory)
            is ScreenInfo.External -> registrateExternal(screenInfo.screenClass, screenInfo.factory)
        }
    }

    override fun registrate(screensInfo: List<ScreenInfo<*, *>>) {
        screensInfo.forEach { registrate(it) }
    }

    private fun registrateFeature(
        screenClass: KClass<out AppScreen.FragmentScreen.FeatureScreen>,
        factory: FeatureFragmentFactory<in AppScreen.FragmentScreen.FeatureScreen>,
    ) {
        // Registering the same class again replaces the earlier factory.
        featureFactoryList[screenClass] = factory
    }

    private fun registrateExternal(
        screenClass: KClass<out AppScreen.IntentScreen>,
        factory: IntentFactory<in AppScreen.IntentScreen>,
    ) {
        externalFactoryList[screenClass] = factory
    }

    /**
     * Local screens build their own fragment and need no registration; only feature screens go
     * through the map.
     */
    override fun getFragment(screen: AppScreen.FragmentScreen): Fragment {
        return when (screen) {
            is AppScreen.FragmentScreen.LocalScreen -> screen.getFragment()
            is AppScreen.FragmentScreen.FeatureScreen -> {
                // A class with no registered factory throws ScreenFactoryNotFound, so registration
                // must come before the first navigation to that screen.
                featureFactoryList[screen::class]?.createInstance(screen) ?: throw ScreenFactoryNotFound(screen)
            }
        }
    }

    override fun getIntent(context: Context, screen: AppScreen.IntentScreen): Intent {
        // Uses the same exact-class lookup as feature screens; an unregistered intent screen
        // throws ScreenFactoryNotFound.
        return externalFactoryList[screen::class]?.createIntent(context, screen) ?: throw ScreenFactoryNotFound(screen)
    }

}
