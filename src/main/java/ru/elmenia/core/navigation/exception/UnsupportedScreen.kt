/*
 * Rejection that names the screen class in its message.
 */
package ru.elmenia.core.navigation.exception

class UnsupportedScreen(screenClassName: String) :
    UnsupportedOperationException("Unsupported screen[$screenClassName]")
