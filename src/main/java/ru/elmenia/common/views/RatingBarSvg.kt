package ru.elmenia.common.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRatingBar

/**
 * Read-only star rating of a review, on the ten-point scale of the marks (0..10, half steps).
 */
class RatingBarSvg @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.ratingBarStyleSmall,
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    init {
        numStars = 10
        stepSize = 0.5f
        setIsIndicator(true)
    }
}
