/*
 * Supplies a fragment's routers from the nearest enclosing navigation component, using the
 * activity's app router for both router and parentRouter when no such component exists.
 */
package ru.elmenia.core.presentation.fragment.component

import androidx.fragment.app.Fragment

import ru.elmenia.core.navigation.AppRouter
import ru.elmenia.core.presentation.common.InnerNavigationComponent

open class DefaultInnerNavigationComponent(
    private val fragment: Fragment,
) : InnerNavigationComponent {

    protected val nearestNavigation: InnerNavigationComponent?
        get() {
            return nearestNavigation(fragment)
        }

    override val rootRouter: AppRouter
        get() {
            // requireActivity throws while the fragment is detached, so read these properties only
            // when attached.
            return fragment.requireActivity().appRouter
        }

    override val parentRouter: AppRouter
        get() {
            return nearestNavigation?.parentRouter ?: rootRouter
        }

    override val router: AppRouter
        get() {
            return nearestNavigation?.router ?: rootRouter
        }
}
