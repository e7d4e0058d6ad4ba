/*
 * Exposes an integer soft input mode for implementers to supply.
 */
package ru.elmenia.core.presentation.common

interface OriginalSoftInputModeProvider {
    val originalSoftInputMode: Int
}
