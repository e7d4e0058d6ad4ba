/*
 * A text view with a coloured dot drawable on its left and an optional unit suffix drawn in its
 * own colour. The init block reads the unit text, its colour and the dot colour from styled
 * attributes, then reapplies the text. The setText override then appends a space and the unit
 * whenever both text and unit are non-empty.
 */
package ru.elmenia.medcabinet.tonometer.main.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet

import androidx.core.content.ContextCompat

import com.google.android.material.textview.MaterialTextView

import ru.elmenia.medcabinet.R
import ru.elmenia.utils.dpToPx
import ru.elmenia.utils.getColorFromRes

class LegendTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    MaterialTextView(context, attrs) {

    // Nullable: setText is already called by the superclass constructor, before this is initialized
    private var unitText: CharSequence? = ""

    init {
        val defPointColor = context.getColorFromRes(R.color.main_grey)

        // mutate keeps the colour change below from affecting other users of the same drawable.
        val drawable = ContextCompat.getDrawable(context, R.drawable.chart_legend_point_8)!!
            .mutate() as GradientDrawable

        context.obtainStyledAttributes(attrs, R.styleable.LegendTextView, 0, 0).apply {
            val unitTextColor =
                getColor(R.styleable.LegendTextView_unitTextColor, defPointColor)
            getString(R.styleable.LegendTextView_unitText)?.let { unitText ->
                this@LegendTextView.unitText = SpannableStringBuilder().apply {
                    val myTextColor = ForegroundColorSpan(unitTextColor)
                    // The builder is empty, so length is 0 and the span covers exactly the unit
                    // text.
                    val length = length
                    append(unitText)
                    setSpan(
                        myTextColor,
                        length,
                        length + unitText.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }.run {
                    SpannedString(this)
                }
            }

            val pointColor = getColor(R.styleable.LegendTextView_pointColor, defPointColor)
            drawable.setColor(pointColor)
            // The TypedArray must be recycled once all attributes are read.
            recycle()
        }

        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        compoundDrawablePadding = context.dpToPx(16)

        // Re-runs setText with the text the superclass constructor already set, so the unit is
        // appended now that unitText is known. For example, "120" with unit "mmHg" becomes "120
        // mmHg", with "mmHg" coloured.
        setText(this.text)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Empty text stays empty, and no unit is shown without a value.
        if (unitText.isNullOrEmpty() || text.isNullOrEmpty()) super.setText(text, type)
        else {
            super.setText(
                SpannableStringBuilder()
                    .append(text)
                    .append(" ")
                    .append(unitText)
                    .run { SpannedString(this) }, type
            )
        }
    }
}
