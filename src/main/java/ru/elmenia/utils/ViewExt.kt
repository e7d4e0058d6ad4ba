package ru.elmenia.utils

import android.animation.LayoutTransition
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DimenRes
import androidx.annotation.Dimension

fun ViewGroup.enableChangingAnimation() {
    // Needs a LayoutTransition already set on the group, for example via animateLayoutChanges.
    // Otherwise layoutTransition is null and this call throws.
    layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
}

/**
 * Get resource value in pixels
 *
 * @param resId [DimenRes]
 */
@Dimension
fun Context.getDimensionPx(@DimenRes resId: Int): Int {
    var result: Int
    val value = TypedValue()
    resources.getValue(resId, value, true)
    // A dimen that aliases a theme attribute holds that attribute's id in data. It is resolved
    // through the theme and gives 0 when the theme lacks it.
    if (value.type == TypedValue.TYPE_ATTRIBUTE) {
        val att = theme.obtainStyledAttributes(intArrayOf(value.data))
        result = att.getDimensionPixelSize(0, 0)
        att.recycle()
    } else {
        result = resources.getDimensionPixelSize(resId)
    }
    return result
}

/**
 * The method converts dp unit to equivalent pixels, depending on device density.
 *
 * @param value A value in dp (density independent pixels) unit. Which we need to convert into pixels
 *
 * @return A float value to represent px equivalent to dp depending on device density
 */
fun Context.dpToPxF(value: Number): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP,
    value.toFloat(),
    resources.displayMetrics,
)

/**
 * The method converts dp unit to equivalent pixels, depending on device density.
 *
 * @param value A value in dp (density independent pixels) unit. Which we need to convert into pixels
 *
 * @return An int value to represent px equivalent to dp depending on device density
 */
fun Context.dpToPx(value: Number): Int = dpToPxF(value).toInt()


fun <V: View> V.postDelayedSafe(delayInMillis: Long, block: V.() -> Unit) {
    doPostSafe(block) {
        postDelayed(it, delayInMillis)
    }
}

fun <V: View> V.postSafe(block: V.() -> Unit) {
    doPostSafe(block, ::post)
}

/**
 * On detach the pending callback is removed, so block never runs on a detached view. Exceptions
 * thrown by block are swallowed.
 */
private fun <V: View> V.doPostSafe(block: V.() -> Unit, postFireAction: (Runnable) -> Unit) {
    var runnable: Runnable? = null

    val attachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) { }

        override fun onViewDetachedFromWindow(v: View) {
            removeOnAttachStateChangeListener(this)
            removeCallbacks(runnable)
            runnable = null
        }
    }
    runnable = Runnable {
        runCatching { block() }
        // After running, the listener is removed so it does not hold on to the view.
        removeOnAttachStateChangeListener(attachListener)
        runnable = null
    }
    // The runnable is posted before the listener is registered.
    postFireAction(runnable!!)
    addOnAttachStateChangeListener(attachListener)
}

fun View.setDebouncedOnClickListener(
    duration: Long = 500L,
    listener: View.OnClickListener?,
) {
    // A null listener clears the click listener instead of being wrapped.
    if (listener == null) {
        setOnClickListener(null)
        return
    }

    setOnClickListener(
        DebouncedOnClickListener(duration = duration, listener = listener),
    )
}
