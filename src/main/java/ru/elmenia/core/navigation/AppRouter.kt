/*
 * Router contract over AppScreen types, where goToLoginScreen and closeApp are defaults that only
 * wrap the matching AppCommand object for executeAppCommand.
 */
package ru.elmenia.core.navigation

interface AppRouter {

    fun navigateTo(screen: AppScreen)

    fun newRootScreen(screen: AppScreen)

    /**
     * Replacing accepts only fragment screens, unlike navigateTo.
     */
    fun replaceScreen(screen: AppScreen.FragmentScreen)

    fun newChain(vararg screen: AppScreen.FragmentScreen)

    fun newRootChain(vararg screen: AppScreen.FragmentScreen)

    fun exit()

    fun executeAppCommand(appCommand: AppCommand)

    fun finishChain()

    fun goToLoginScreen() {
        executeAppCommand(AppCommand.RootCommand.GoToLogin)
    }

    fun closeApp() {
        executeAppCommand(AppCommand.RootCommand.CloseApp)
    }

}
