package ru.elmenia.core.presentation.common

import ru.elmenia.core.navigation.AppRouter

/**
 * [NavigationComponent] that also exposes the parent and root routers.
 */
interface InnerNavigationComponent : NavigationComponent {
    /**
     * Exposed alongside router; inherited AppRouter calls still go only to router, never to these.
     */
    val parentRouter: AppRouter

    val rootRouter: AppRouter
}
