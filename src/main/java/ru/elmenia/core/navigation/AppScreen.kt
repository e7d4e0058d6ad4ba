package ru.elmenia.core.navigation

import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Screen

/**
 * IntentScreen starts an activity, while FragmentScreen becomes a fragment in the navigation
 * container.
 */
sealed class AppScreen : Screen {
    abstract class IntentScreen : AppScreen()
    sealed class FragmentScreen : AppScreen() {
        /**
         * Скрины, которые находятся в конкретном фиче-модуле
         */
        abstract class FeatureScreen : FragmentScreen()

        /**
         * Скрины, которые сами создают свой фрагмент
         */
        abstract class LocalScreen : FragmentScreen() {
            /**
             * Тут принудительно указывается фрагмент
             */
            abstract fun getFragment(): Fragment
        }
    }
}
