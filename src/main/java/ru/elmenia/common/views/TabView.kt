/*
 * A checkable tab that inflates one layout as its only child and hands checked state, toggling and
 * clicks to that child. The child must be a MaterialCardView that also implements Checkable,
 * because setChecked and getCheckableChild cast child 0 to both types. The label comes from the
 * TabView_text attribute or from setText. setChecked switches the card stroke and text colour
 * between primary and main_grey.
 */
package ru.elmenia.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.card.MaterialCardView
import ru.elmenia.medcabinet.R

class TabView : FrameLayout, Checkable {

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(attrs)
    }

    /**
     * This method is public and is called from each constructor. Calling it again would add a
     * second child, while the checked-state methods still read only child 0.
     */
    fun init(attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false so the text can be set before addView attaches the view.
        val view = inflater.inflate(R.layout.layout_custom_tab, this, false)
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.TabView, 0, 0
        )
        try {
            val textView = view.findViewById<TextView>(R.id.textCurrentEntries)
            textView.text = typedArray.getString(R.styleable.TabView_text)
        } finally {
            // Recycled in finally so the TypedArray is released even if the lookup throws.
            typedArray.recycle()
        }
        addView(view)
    }

    override fun setChecked(checked: Boolean) {
        getCheckableChild().isChecked = checked
        val materialCardView = getChildAt(0) as MaterialCardView
        // Stroke width is set to 2 pixels on every call, whether checking or unchecking.
        materialCardView.strokeWidth = 2
        val colorId = if (checked) R.color.primary else R.color.main_grey
        materialCardView.setStrokeColor(ContextCompat.getColor(context, colorId))
        findViewById<TextView>(R.id.textCurrentEntries)
            .setTextColor(ColorStateList.valueOf(ResourcesCompat.getColor(resources, colorId, null)))
    }

    override fun isChecked(): Boolean {
        return getCheckableChild().isChecked
    }

    /**
     * This only flips the child's state. Unlike setChecked, it does not recolour the stroke or the
     * text.
     */
    override fun toggle() {
        getCheckableChild().toggle()
    }

    private fun getCheckableChild(): Checkable {
        return getChildAt(0) as Checkable
    }

    fun setText(charSequence: CharSequence?) {
        (findViewById(R.id.textCurrentEntries) as TextView).text = charSequence
    }

    /**
     * The listener goes on the child, which receives the taps, but reports this TabView as the
     * clicked view. Passing null removes it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        val childAt = getChildAt(0)
        if (l == null) {
            childAt.setOnClickListener(null)
        } else {
            childAt.setOnClickListener { l.onClick(this@TabView) }
        }
    }
}
