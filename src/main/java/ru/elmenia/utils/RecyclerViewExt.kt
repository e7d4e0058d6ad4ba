/*
 * Hides the keyboard when the user starts dragging a RecyclerView that has at least one item.
 */
package ru.elmenia.utils

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.hideKeyboardOnScroll() {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // A null adapter counts as zero items, so an empty list leaves the keyboard open.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING &&
                adapter?.itemCount ?: 0 > 0
            ) {
                hideKeyboard(this@hideKeyboardOnScroll)
            }
        }
    })
}
