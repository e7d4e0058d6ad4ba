package ru.elmenia.medcabinet.tonometer.main.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Scrolls the target day to the middle of the calendar; millisPerInch sets the speed (smaller is
 * faster).
 */
internal class CenterSmoothScroller(
    context: Context,
    private val millisPerInch: Float,
) : LinearSmoothScroller(context) {

    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2)

    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        millisPerInch / displayMetrics.densityDpi
}
