package ru.elmenia.common.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the rows of a vertical list: [verticalSpace] between rows, [firstItemTopSpace] above the
 * first row, [lastItemBottomSpace] below the last one and [horizontalSpace] on both sides.
 */
class VerticalSpaceItemDecoration(
    private val verticalSpace: Int,
    private val firstItemTopSpace: Int,
    private val lastItemBottomSpace: Int,
    private val horizontalSpace: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = horizontalSpace
        outRect.right = horizontalSpace
        outRect.top = if (position == 0) firstItemTopSpace else verticalSpace
        outRect.bottom = if (position == state.itemCount - 1) lastItemBottomSpace else 0
    }
}
