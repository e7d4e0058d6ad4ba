/*
 * App-specific Cicerone navigation commands: return to login or close the application.
 */
package ru.elmenia.core.navigation

import com.github.terrakok.cicerone.Command

sealed class AppCommand : Command {
    abstract class RootCommand : AppCommand() {
        object GoToLogin : RootCommand()
        object CloseApp : RootCommand()
    }
}
