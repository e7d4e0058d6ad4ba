/*
 * Caches the view inflated from layoutId until it is cleared, and layoutContent is the only way to
 * create it.
 */
package ru.elmenia.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

private class LayoutContentViewDelegate(
    @LayoutRes override val layoutId: Int
) : LayoutContentView {

    private var view: View? = null

    override fun getOrCreateContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        // With attachToParent false, parent only supplies the layout params and the caller
        // attaches the returned view itself.
        return view ?: layoutInflater.inflate(layoutId, parent, false).also { view = it }
    }

    override fun onClearContentView() {
        // The next call inflates a new view.
        view = null
    }
}

/**
 * The screen's content from the layout [layoutId].
 */
fun layoutContent(@LayoutRes layoutId: Int): LayoutContentView = LayoutContentViewDelegate(layoutId)
