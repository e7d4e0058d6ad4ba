/*
 * Converts dp values to pixels with the system density, truncating, and pads numbers below ten
 * with a leading zero.
 */
package ru.elmenia.common.utils.extension

import android.content.res.Resources

/**
 * Значение в пикселях
 */
val Int.dp get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * For example, 7 gives "07" and 12 gives "12".
 */
fun Int.minTwoDigitsString() = if (this<10) "0$this" else this.toString()
