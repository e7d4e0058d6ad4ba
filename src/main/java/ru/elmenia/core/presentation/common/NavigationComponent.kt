/*
 * Lets a presentation component act as an AppRouter by forwarding every navigation call unchanged
 * to the router it supplies. Implementers only provide router; each default method just passes its
 * arguments through.
 */
package ru.elmenia.core.presentation.common

import ru.elmenia.core.navigation.AppCommand
import ru.elmenia.core.navigation.AppRouter
import ru.elmenia.core.navigation.AppScreen

/**
 * Implement this [PresentationComponent] to manage navigation
 */
interface NavigationComponent : PresentationComponent, AppRouter {
    /**
     * [AppRouter] to be delegated to
     */
    val router: AppRouter

    override fun executeAppCommand(appCommand: AppCommand) = router.executeAppCommand(appCommand)

    override fun finishChain() = router.finishChain()

    override fun navigateTo(screen: AppScreen) = router.navigateTo(screen)

    /**
     * The spread operator turns the received array back into varargs, because an array cannot be
     * passed to a vararg parameter directly.
     */
    override fun newChain(vararg screen: AppScreen.FragmentScreen) = router.newChain(*screen)

    override fun newRootChain(vararg screen: AppScreen.FragmentScreen) = router.newRootChain(*screen)

    override fun newRootScreen(screen: AppScreen) = router.newRootScreen(screen)

    override fun replaceScreen(screen: AppScreen.FragmentScreen) = router.replaceScreen(screen)

    override fun exit() = router.exit()
}
