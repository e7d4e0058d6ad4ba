/*
 * Maps any fragment screen to the fragment that shows it.
 */
package ru.elmenia.core.navigation.fragment

import androidx.fragment.app.Fragment
import ru.elmenia.core.navigation.AppScreen

fun interface ScreenFragmentProvider {
    fun getFragment(screen: AppScreen.FragmentScreen): Fragment
}
