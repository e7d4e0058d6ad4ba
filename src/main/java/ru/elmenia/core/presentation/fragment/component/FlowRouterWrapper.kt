/*
 * Forwards every router call to the router returned by routerProvider, except finishChain, which
 * calls exit on the parent router.
 */
package ru.elmenia.core.presentation.fragment.component

import ru.elmenia.core.navigation.AppCommand
import ru.elmenia.core.navigation.AppRouter
import ru.elmenia.core.navigation.AppScreen

/**
 * Отделяет потоковый [routerProvider] от того который лежит выше
 * если finishChain вызывается у рутового потока
 */
internal class FlowRouterWrapper(
    private val routerProvider: () -> AppRouter,
    private val parentRouterProvider: () -> AppRouter,
) : AppRouter {

    /**
     * Each call invokes the provider anew, so a router replaced after construction is used.
     */
    override fun navigateTo(screen: AppScreen) = routerProvider().navigateTo(screen)
    override fun newRootScreen(screen: AppScreen) = routerProvider().newRootScreen(screen)
    override fun replaceScreen(screen: AppScreen.FragmentScreen) = routerProvider().replaceScreen(screen)
    override fun newChain(vararg screen: AppScreen.FragmentScreen) = routerProvider().newChain(*screen)
    override fun newRootChain(vararg screen: AppScreen.FragmentScreen) = routerProvider().newRootChain(*screen)
    /**
     * Unlike exit, this goes to parentRouterProvider, so ending the chain is handled one level up.
     */
    override fun finishChain() = parentRouterProvider().exit()
    override fun exit() = routerProvider().exit()
    override fun executeAppCommand(appCommand: AppCommand) = routerProvider().executeAppCommand(appCommand)
}
