/*
 * Creates the binding through the supplied inflater on the first request and keeps it until
 * onClearContentView. viewBinding can be read only in between and throws IllegalStateException
 * otherwise.
 */
package ru.elmenia.core.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

private class ViewBindingInflateContentViewDelegate<VB : ViewBinding>(
    val viewBindingInflater: (
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean) -> VB
) : ViewBindingContentView<VB> {

    /**
     * Null before the first getOrCreateContentView and again after clearing.
     */
    private var _viewBinding: VB? = null

    override val viewBinding: VB
        get() = _viewBinding ?: throw IllegalStateException("ViewBinding is not initialized")

    override fun getOrCreateContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        // Inflates only once, and later calls reuse the binding. Passing false leaves attaching
        // root to the caller.
        if (_viewBinding == null) {
            _viewBinding = viewBindingInflater(layoutInflater, parent, false)
        }
        return _viewBinding!!.root
    }

    /**
     * Drops the binding so its views can be released, and the next getOrCreateContentView inflates
     * anew.
     */
    override fun onClearContentView() {
        _viewBinding = null
    }
}

/**
 * The screen's content from the binding that [viewBindingInflater] creates (usually `Binding::inflate`).
 */
fun <VB : ViewBinding> viewBindingInflateContentView(
    viewBindingInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB
): ViewBindingContentView<VB> = ViewBindingInflateContentViewDelegate(viewBindingInflater)
