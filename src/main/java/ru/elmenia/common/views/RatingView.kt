/*
 * A vertical rating picker: a FlexboxLayout row of labels 1 to 10 sits above a SeekBar whose
 * progress runs from 0 to 9. Every progress change goes to updateProgress, which turns the labels
 * up to the chosen one black and the rest grey, then passes the raw progress to the listener.
 * updateProgress finds the label row as child 0 and reads each label's number from its text. So
 * the row must stay the first child, and every label must hold an integer.
 */
package ru.elmenia.common.views

import android.content.Context
import android.content.res.ColorStateList
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.children
import com.google.android.flexbox.AlignContent
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.JustifyContent
import ru.elmenia.common.utils.extension.dp
import ru.elmenia.medcabinet.R

class RatingView(context: Context) : LinearLayout(context) {

    /**
     * Null means changes only recolor the labels.
     */
    private var onRatingChangeListener: OnRatingChangeListener? = null

    init {
        orientation = VERTICAL

        val fl = FlexboxLayout(context)
        val lp = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        fl.setPadding(40.dp, 0, 40.dp, 0)
        fl.layoutParams = lp
        fl.flexDirection = FlexDirection.ROW
        fl.justifyContent = JustifyContent.SPACE_BETWEEN
        // Ten labels, "1" to "10", spread across the row by SPACE_BETWEEN.
        for (i in 0..9) {
            val textView = TextView(context)
            textView.setTextColor(ResourcesCompat.getColor(textView.resources, R.color.main_grey, null))
            textView.textSize = 16f
            fl.alignContent = AlignContent.FLEX_START
            textView.text = "${i + 1}"
            fl.addView(textView)
        }
        addView(fl)

        val seekBar = SeekBar(context, null, 0, R.style.SeekBarDefaultStyle)
        val lparams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        lparams.topMargin = 10.dp
        seekBar.setPadding(44.dp, 0, 44.dp, 0)
        seekBar.layoutParams = lparams
        seekBar.background = null
        seekBar.progressBackgroundTintList =
            ColorStateList.valueOf(ResourcesCompat.getColor(seekBar.resources, R.color.main_grey, null))
        seekBar.progressTintList =
            ColorStateList.valueOf(ResourcesCompat.getColor(seekBar.resources, R.color.primary, null))
        seekBar.progressDrawable = ContextCompat.getDrawable(context, R.drawable.seekbar_track)
        seekBar.thumb = ResourcesCompat.getDrawable(seekBar.resources, R.drawable.ic_star_svg, null)
        // A max of 9 gives ten positions, one per label, so progress p stands for label p + 1.
        seekBar.max =  9
        seekBar.incrementProgressBy(1)
        // No listener is attached yet, and all labels start grey, even label 1, until the first
        // change recolors them.
        seekBar.progress = 0
        seekBar.splitTrack = false
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs for both user and programmatic changes, because fromUser is not checked.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // no-op
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // no-op
            }
        })
        addView(seekBar)
    }

    private fun updateProgress(progress: Int) {
        // The label row is child 0 because init adds it before the SeekBar.
        val layout = getChildAt(0) as FlexboxLayout
        for (view in layout.children) {
            if (view is TextView) {
                // Reads the label's number back from its text, so any non-numeric label would
                // throw here.
                val number = view.text.toString().toInt()
                // Example: at progress 3 the test is number ≤ 4, so labels 1 to 4 turn black and 5
                // to 10 turn grey.
                val as10Not = progress >= number - 1
                view.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        if (as10Not) R.color.black else R.color.main_grey,
                        null
                    )
                )
            }
        }
        // The listener is called after the recoloring and receives progress 0 to 9, not the label
        // number 1 to 10.
        onRatingChangeListener?.onRatingChange(progress)
    }

    /**
     * Passing null removes the current listener.
     */
    fun setOnRatingChangeListener(onRatingChangeListener: OnRatingChangeListener?) {
        this.onRatingChangeListener = onRatingChangeListener
    }

    fun interface OnRatingChangeListener {
        fun onRatingChange(newRating: Int)
    }
}
