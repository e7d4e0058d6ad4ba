/*
 * Small View helpers for visibility, enabled-state styling and click locking, plus
 * Context-to-activity lookup and dp/pixel conversion. The conversions use the system display
 * density, not the density of a particular context.
 */
package ru.elmenia.common.utils.extension.android

import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import ru.elmenia.medcabinet.R

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun View.makeVisibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.makeVisibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

/**
 * The first matching state wins: enabled views get the primary colour, and all others get the grey
 * disabled colour.
 */
fun View.setBackgroundTintDisable() {
    backgroundTintList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        ),
        intArrayOf(
            ResourcesCompat.getColor(resources, R.color.primary, null),
            ResourcesCompat.getColor(resources, R.color.grey_disabled_btn, null)
        )
    )
}

fun View.setBackgroundTintPrimaryDisable() {
    backgroundTintList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        ),
        intArrayOf(
            ResourcesCompat.getColor(resources, R.color.primary, null),
            ResourcesCompat.getColor(resources, R.color.grey_disabled_btn, null)
        )
    )
}

/**
 * Besides isEnabled, this halves the opacity so a disabled view looks faded; isClickable is not
 * touched.
 */
fun View.setEnable(enable: Boolean) {
    isEnabled = enable
    alpha = if (enable) 1f else 0.5f
}

/**
 * Is Clickable + isFocusable
 */
fun View.softToggleView(isEnabled: Boolean) {
    this.isClickable = isEnabled
    this.isFocusable = isEnabled
}

fun View.toggleView(isEnabled: Boolean) {
    softToggleView(isEnabled)
    this.isEnabled = isEnabled
}

/**
 * Disables click, focus and enabled for 500 ms via the view's message queue. Afterwards all three
 * are set true, whatever they were before.
 */
fun View.turnOffForHalfSecond() {
    toggleView(false)
    postDelayed({ toggleView(true) }, 500)
}

/**
 * Walks the ContextWrapper chain down to an AppCompatActivity. A context that is neither, such as
 * the base of the application context, ends the walk with null.
 */
fun Context.getActivity(): AppCompatActivity? {
    var context: Context? = this
    while (context != null) {
        if (context is AppCompatActivity) {
            return context
        } else if (context is ContextWrapper) {
            context = context.baseContext
        } else {
            return null
        }
    }
    return null
}

/**
 * The integer result truncates: 100 px at density 2.75 is 36.36, giving 36 dp.
 */
fun Int.getToDp(): Int =
    (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * 10 dp at density 2.75 is 27.5, truncated to 27 px.
 */
fun Int.getToPx(): Int =
    (this * Resources.getSystem().displayMetrics.density).toInt()

/** Pixels to dp by the screen density, as [getToDp]. */
val Int.toDp: Int
    @JvmName("toDpValue") get() = getToDp()

/** dp to pixels by the screen density, as [getToPx]. */
val Int.toPx: Int
    @JvmName("toPxValue") get() = getToPx()

/** Makes the view clickable or not. */
fun View.makeClickable(isClickable: Boolean) {
    this.isClickable = isClickable
    this.isEnabled = isClickable
}
