/*
 * A header view that inflates its layout once and reads XML attributes for back-button visibility
 * and the title. back_visible defaults to true when the attribute is absent. The later setters
 * look up the back button, title and subtitle by id instead of keeping the binding. Hiding the
 * back button uses INVISIBLE, so the button keeps its space in the layout.
 */
package ru.elmenia.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.LayoutToolbarBinding

class Toolbar : FrameLayout {

    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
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

    private fun init(attrs: AttributeSet?) {
        val binding = LayoutToolbarBinding.inflate(LayoutInflater.from(context), this, true)
        // attrs is null when the view is built in code; the reads below then fall back to their
        // defaults: a visible back button and a null title.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.Toolbar, 0, 0)
        try {
            val isShowBack = typedArray.getBoolean(R.styleable.Toolbar_back_visible, true)
            binding.toolbarBack.visibility = if (isShowBack) View.VISIBLE else View.INVISIBLE
            binding.toolbarTitle.text = typedArray.getString(R.styleable.Toolbar_title)
        } finally {
            // Recycled in finally so the TypedArray is released even if reading an attribute
            // throws.
            typedArray.recycle()
        }
    }

    fun setOnBackVisible(isVisible: Boolean) {
        findViewById<View>(R.id.toolbarBack).visibility = if(isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The listener is set on the back button itself, so clicks report that inner view rather than
     * this Toolbar.
     */
    fun setOnBackClickListener(onClickListener: OnClickListener) {
        findViewById<View>(R.id.toolbarBack).setOnClickListener(onClickListener)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.toolbarTitle).text = title
    }

    /**
     * Takes a string resource id and resolves it, rather than showing the number as text.
     */
    fun setTitle(title: Int) {
        findViewById<TextView>(R.id.toolbarTitle).setText(title)
    }

    fun setSubTitle(subTitle: CharSequence?) {
        val subTitleView = findViewById<TextView>(R.id.toolbarSubTitle)
        // A null or empty subtitle hides the view with GONE and leaves its old text in place.
        // Showing it again with new text overwrites that text.
        val visible = subTitle != null && subTitle.isNotEmpty()
        subTitleView.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            subTitleView.text = subTitle
        }
    }
}
