/*
 * Lookup failure that carries the screen and names its simple class in the message.
 */
package ru.elmenia.core.navigation.exception

import ru.elmenia.core.navigation.AppScreen
import java.util.NoSuchElementException

class ScreenFactoryNotFound(val screen: AppScreen) :
    NoSuchElementException("Screen factory not found[${screen::class.java.simpleName}]")
