/*
 * A linear layout that spaces its children by giving each non-gone child a start and end margin of
 * a configured size. The start of the first visible child and the end of the last visible child
 * get zero instead. Margins are recomputed when a child is added and on every global layout pass,
 * through a listener on the view tree observer. That listener is added at construction, re-added
 * on attach and removed on detach. If the child_margin attribute is absent, no margins are
 * touched.
 */
package ru.elmenia.common.views.layout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.view.children
import ru.elmenia.medcabinet.R

class LinearLayoutMarginList : LinearLayout {
    private var childMargin: Int? = null
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        refreshChildMargins()
    }

    constructor(context: Context?) : super(context) {
        init(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(attrs)
    }

    fun init(attrs: AttributeSet?) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.LinearLayoutMarginList, 0, 0)
        try {
            childMargin =
                arr.getDimension(R.styleable.LinearLayoutMarginList_child_margin, -1f)
                    .takeIf { it != -1f }
                    ?.toInt()
        } finally {
            arr.recycle()
        }
        // Registering here covers the layout before attach, and onAttachedToWindow removes it
        // first so it is never registered twice.
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Remove-then-add keeps exactly one registration after the add in init, and it restores
        // the listener after a detach removed it.
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onDetachedFromWindow()
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        refreshChildMargins()
    }

    private fun refreshChildMargins() {
        // A null childMargin means the attribute was absent, so existing child margins are left
        // alone.
        val margin = childMargin ?: return
        Log.d(LinearLayoutMarginList::class.java.name, "refreshChildMargins")
        // Example with three visible children and a margin of 8: the first gets start 0 and end 8,
        // the middle gets 8 and 8, and the last gets 8 and 0. Adjacent children end up 16 apart.
        // With one visible child, both of its margins are 0.
        val firstPos = indexOfFirstVisible()
        val lastPos = indexOfLastVisible()
        children.forEachIndexed { index, child ->
            if (child.visibility != View.GONE) {
                // Children must carry LinearLayout.LayoutParams, or this cast throws.
                val params = child.layoutParams as LayoutParams
                val start =
                    if (index != firstPos) margin
                    else 0
                val end =
                    if (index != lastPos) margin
                    else 0

                // Assigning only on change matters because setting layoutParams requests a layout,
                // and that layout fires the global layout listener again. Unconditional assignment
                // would keep relayouting.
                if (params.marginStart != start || params.marginEnd != end) {
                    params.marginStart = start
                    params.marginEnd = end
                    child.layoutParams = params
                }
            }
        }
    }

    private fun indexOfFirstVisible(): Int {
        children.forEachIndexed { index, child ->
            if (child.visibility != View.GONE) {
                return index
            }
        }
        return NO_POSITION
    }

    private fun indexOfLastVisible(): Int {
        var r = NO_POSITION
        children.forEachIndexed { index, child ->
            if (child.visibility != View.GONE) {
                r = index
            }
        }
        return r
    }

    companion object {
        private const val NO_POSITION = -1
    }
}
