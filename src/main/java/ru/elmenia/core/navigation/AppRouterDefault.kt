/*
 * Implements AppRouter by delegating to Cicerone's Router, whose own exit and finishChain methods
 * satisfy the remaining interface members.
 */
package ru.elmenia.core.navigation

import com.github.terrakok.cicerone.Router

class AppRouterDefault : Router(), AppRouter {

    override fun navigateTo(screen: AppScreen) =
        super.navigateTo(screen)

    override fun newRootScreen(screen: AppScreen) =
        super.newRootScreen(screen)

    override fun replaceScreen(screen: AppScreen.FragmentScreen) {
        super.replaceScreen(screen)
    }

    override fun newChain(vararg screen: AppScreen.FragmentScreen) {
        super.newChain(*screen)
    }

    override fun newRootChain(vararg screen: AppScreen.FragmentScreen) =
        super.newRootChain(*screen)

    /**
     * Sends the command to the attached navigator, but AppNavigator's applyCommand has no branch
     * for AppCommand, so only a subclass override acts on it.
     */
    override fun executeAppCommand(appCommand: AppCommand) {
        super.executeCommands(appCommand)

    }
}
