/*
 * Contract for showing or hiding a progress indicator through one flag.
 */
package ru.elmenia.core.presentation.common

interface ShowProgressInteractor {
    fun setProgressVisible(isShow: Boolean)
}
