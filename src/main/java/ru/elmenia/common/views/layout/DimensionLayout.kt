/*
 * A frame layout that caps its own height at an optional dimension read from its XML attributes.
 * The cap is read once during construction. When it is set, every measure pass replaces the
 * parent's height constraint with an AT_MOST spec of that size.
 */
package ru.elmenia.common.views.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ru.elmenia.medcabinet.R

class DimensionLayout : FrameLayout {
    private var maxHeight: Int? = null

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        val arr = context.obtainStyledAttributes(attrs, R.styleable.DimensionLayout, 0, 0)
        try {
            // -1 marks the attribute as absent, so maxHeight stays null in that case, and
            // fractional pixels are truncated by toInt.
            maxHeight = arr.getDimension(R.styleable.DimensionLayout_maxHeight, -1f)
                .takeIf { it != -1f }
                ?.toInt()
        } finally {
            arr.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            maxHeight?.let { View.MeasureSpec.makeMeasureSpec(it, View.MeasureSpec.AT_MOST) } ?: heightMeasureSpec
        )
    }
}
