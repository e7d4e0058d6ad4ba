/*
 * Keeps one oval dot view per item of a ViewPager2 and colours the dot of the current page.
 * attachTo hooks a page callback and an adapter data observer, and unhooks those of any earlier
 * pager. Adapter changes rebuild all dots through refresh, and page changes only recolour them
 * through select.
 */
package ru.elmenia.medcabinet.georequest.presentation

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ru.elmenia.medcabinet.R

/**
 * A row of dots, one per page of the attached pager; the dot of the current page is highlighted.
 */
class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var pager: ViewPager2? = null
    /**
     * Kept apart from the pager so the observer is unregistered from the adapter it was registered
     * on, even if the pager's adapter is replaced later.
     */
    private var observedAdapter: RecyclerView.Adapter<*>? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) = select(position)
    }

    /**
     * Only changes that alter the item count rebuild the dots; item moves and in-place changes
     * keep the count.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = refresh()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = refresh()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = refresh()
    }

    /** The pager must already have its adapter; the dots follow its item count and current page. */
    fun attachTo(viewPager: ViewPager2) {
        // Unhooking first stops a repeated attachTo from registering the same callback and
        // observer twice.
        pager?.unregisterOnPageChangeCallback(pageCallback)
        observedAdapter?.unregisterAdapterDataObserver(dataObserver)
        pager = viewPager
        viewPager.registerOnPageChangeCallback(pageCallback)
        observedAdapter = viewPager.adapter
        observedAdapter?.registerAdapterDataObserver(dataObserver)
        refresh()
    }

    private fun refresh() {
        val viewPager = pager ?: return
        val count = viewPager.adapter?.itemCount ?: 0
        removeAllViews()
        val size = resources.getDimensionPixelSize(R.dimen.dots_indicator_size)
        // Each dot is size by size with half the size as margin on both sides, so neighbours sit
        // one size apart, e.g. 8 px dots with 8 px gaps.
        repeat(count) {
            addView(View(context).apply {
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            })
        }
        // A single page needs no dots.
        visibility = if (count > 1) View.VISIBLE else View.GONE
        // New dots have no colour yet, so the current page is applied right after the rebuild.
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        // A position outside the dot range leaves every dot in the default colour.
        for (i in 0 until childCount) {
            (getChildAt(i).background as GradientDrawable).setColor(
                context.getColor(if (i == position) R.color.dots_indicator_selected else R.color.dots_indicator_default)
            )
        }
    }
}
