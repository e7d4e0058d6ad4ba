/*
 * Supplies the PresentationComponents that the component lookup and declaration extensions work
 * through.
 */
package ru.elmenia.core.presentation.common

interface PresentationComponentsOwner {
    val presentationComponents: PresentationComponents
}
