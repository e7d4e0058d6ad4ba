/*
 * Result of a dialog: Cancel carries nothing, Success carries data.
 */
package ru.elmenia.common.viewmodel

sealed class DialogResult<out T> {
    data object Cancel : DialogResult<Nothing>()
    data class Success<T>(val data: T) : DialogResult<T>()
}
