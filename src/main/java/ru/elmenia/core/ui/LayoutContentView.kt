/*
 * Layout-based content that supplies a layout resource ID and by default does nothing on clearing.
 */
package ru.elmenia.core.ui

import androidx.annotation.LayoutRes

/**
 * View, задаваемое через [layoutId].
 */
interface LayoutContentView : ContentViewProvider {

    @get:LayoutRes
    val layoutId: Int

    override fun onClearContentView() {}
}
