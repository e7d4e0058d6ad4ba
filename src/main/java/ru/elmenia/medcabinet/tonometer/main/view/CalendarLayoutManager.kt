/*
 * Horizontal list layout that scrolls a chosen item into the middle of the visible area. The
 * centering offset can be measured only once a child exists, so scrollToPosition calls made
 * earlier are held in pendingScrollPosition and replayed at the end of the next layout pass.
 */
package ru.elmenia.medcabinet.tonometer.main.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

internal class CalendarLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    /**
     * -1 until measured; it is computed once, from the first laid-out child, and then reused.
     */
    private var centerOffset = -1
    private var pendingScrollPosition = -1

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        // Faster scrolling when the target is far away
        val k = if (abs(findLastVisibleItemPosition() - position) > 15) 25f else 125f
        val smoothScroller = CenterSmoothScroller(recyclerView.context, k).apply {
            targetPosition = position
        }
        startSmoothScroll(smoothScroller)
    }

    override fun scrollToPosition(position: Int) {
        if (centerOffset != -1) {
            scrollToPositionWithOffset(position, centerOffset)
        } else {
            pendingScrollPosition = position
        }
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)

        // Offset that puts an item in the middle of the visible area
        if (centerOffset == -1) {
            // For example, a 1080 px list with no padding and 120 px items gives 540 - 60 = 480;
            // with no children the value stays -1 and is tried again on the next layout.
            centerOffset = getChildAt(0)?.let {
                (width - paddingStart - paddingEnd) / 2 - it.width / 2
            } ?: -1
        }

        if (pendingScrollPosition != -1 && centerOffset != -1) {
            val scrollPosition = pendingScrollPosition
            // Cleared before scrolling, so the pending scroll is replayed only once.
            pendingScrollPosition = -1
            scrollToPositionWithOffset(scrollPosition, centerOffset)
        }
    }
}
