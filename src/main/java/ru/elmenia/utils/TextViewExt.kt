/*
 * TextView helpers that tint compound drawables, underline text and set text only when it is not
 * blank.
 */
package ru.elmenia.utils

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.TextView
import androidx.annotation.ColorRes

fun TextView.setDrawableColor(@ColorRes colorRes: Int) {
    // SRC_IN recolors each drawable with the given color while keeping its alpha, and null slots
    // among the four are skipped.
    compoundDrawables
        .forEach { drawable ->
            drawable?.colorFilter = PorterDuffColorFilter(
                context.getColorFromRes(colorRes = colorRes),
                PorterDuff.Mode.SRC_IN
            )
        }
}

inline fun TextView.setUnderlineText(): TextView = apply {
    paintFlags = this.paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

inline fun TextView.setNotBlankText(value: CharSequence?): Boolean {
    val notBlankText = value?.takeIfNotBlank()
    setText(notBlankText)
    return notBlankText != null
}
