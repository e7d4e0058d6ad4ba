/*
 * Content whose provider also exposes the binding of its view.
 */
package ru.elmenia.core.ui

import androidx.viewbinding.ViewBinding

interface ViewBindingContentView<VB : ViewBinding> : ContentViewProvider {

    val viewBinding: VB
}
