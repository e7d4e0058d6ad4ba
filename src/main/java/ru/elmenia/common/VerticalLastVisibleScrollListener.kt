/*
 * Fires a callback once a user drag has brought the last item of a vertical list on screen.
 * onScrollStateChanged raises the drag flag, and onScrolled clears it when it fires, so each drag
 * start triggers the callback at most once. The list must use a LinearLayoutManager, or the cast
 * in the attach helper fails.
 */
package ru.elmenia.common

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class VerticalLastVisibleScrollListener(
    private val manager: LinearLayoutManager,
    private val onLastVisible: () -> Unit
) : RecyclerView.OnScrollListener() {

    private var isScrolling = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            isScrolling = true
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val visibleItemCount = manager.childCount
        val itemCount = manager.itemCount
        val firstVisible = manager.findFirstVisibleItemPosition()

        // Example: 5 children shown from first position 15 make 20, which equals an itemCount of
        // 20. Scrolls made only by code never raise the flag.
        if (isScrolling && (visibleItemCount + firstVisible) == itemCount) {
            isScrolling = false
            onLastVisible.invoke()
        }
    }

    companion object {
        fun RecyclerView.attachVerticalLastScroll(onLastVisible: () -> Unit) {
            val manager = layoutManager as LinearLayoutManager
            addOnScrollListener(VerticalLastVisibleScrollListener(manager, onLastVisible))
        }
    }
}
