/*
 * Builds a fragment for one specific kind of feature screen.
 */
package ru.elmenia.core.navigation.fragment

import androidx.fragment.app.Fragment
import ru.elmenia.core.navigation.AppScreen

fun interface FeatureFragmentFactory<SCREEN : AppScreen.FragmentScreen.FeatureScreen> {
    fun createInstance(screen: SCREEN): Fragment
}
