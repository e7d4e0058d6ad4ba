/*
 * Draws the first '#' of the text as an icon taken from the iconDrawable style attribute. The init
 * block loads and sizes the drawable, and every setText call then goes through the override, which
 * wraps the text in an ImageSpan; with no drawable the text is shown unchanged.
 */
package ru.elmenia.medcabinet.tonometer.measurement.auto.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textview.MaterialTextView
import ru.elmenia.medcabinet.R

private const val ICON_CHAR: Char = '#'

class IconizeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialTextView(context, attrs) {

    private var iconDrawable: Drawable?

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.IconizeTextView, 0, 0)
        // mutate keeps bound changes on this drawable from reaching other users of the same
        // resource.
        iconDrawable = a.getDrawable(R.styleable.IconizeTextView_iconDrawable)?.mutate()
        iconDrawable?.setBounds(0, 0, iconDrawable!!.intrinsicWidth, iconDrawable!!.intrinsicHeight)
        a.recycle()
        if (iconDrawable != null) {
            // The superclass constructor set the XML text while this field was still null, so the
            // text is set again to add the icon.
            setText(text)
        }
    }

    // Shows the icon in place of the first ICON_CHAR in the text
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if (iconDrawable == null || text == null || text.isBlank()) {
            return super.setText(text, type)
        }

        val builder = SpannableStringBuilder()
        builder.append(text)
        val iconPos = text.indexOf(ICON_CHAR)
        if (iconPos != -1) {
            val image = ImageSpan(iconDrawable!!)
            builder.setSpan(image, iconPos, iconPos + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        super.setText(SpannedString(builder), type)
    }
}
