/*
 * Helpers that read colors, color lists, drawables, dimensions and resource ids from the Context's
 * resources or current theme, and check whether night mode is on. The attribute-based helpers
 * resolve the theme attribute into a TypedValue or TypedArray first, then hand the resolved
 * resource id or value to the resource-based lookups.
 */
package ru.elmenia.utils

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.TypedValue

import androidx.annotation.AnyRes
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.core.content.ContextCompat

/**
 * Masking with UI_MODE_NIGHT_MASK keeps only the night bits, so an undefined or "no" night mode
 * both give false.
 */
fun Context.isNightMode(): Boolean = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

fun Context.getColorFromRes(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

/**
 * The !! turns a null from ContextCompat into a NullPointerException instead of a nullable return.
 */
fun Context.getColorListFromRes(@ColorRes colorRes: Int): ColorStateList = ContextCompat.getColorStateList(this, colorRes)!!

@ColorInt
fun Context.getColorFromAttr(@AttrRes attrColor: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attrColor, value, true)
    // Works only when the attribute resolves to a color resource, because the resolved resourceId
    // is looked up rather than the inline color data.
    return getColorFromRes(value.resourceId)
}

fun Context.getColorListFromAttr(@AttrRes attrColor: Int): ColorStateList {
    // valueOf builds a list with one color for every state, so state variants of the attribute are
    // not kept.
    return ColorStateList.valueOf(getColorFromAttr(attrColor))
}

fun Context.getDrawableFromAttr(@AttrRes attrDrawable: Int): Drawable? {
    val value = TypedValue()
    theme.resolveAttribute(attrDrawable, value, true)
    return ContextCompat.getDrawable(this, value.resourceId)
}

/**
 * Returns the dimension in pixels resolved from the given theme attribute, or [defValue].
 */
@Dimension
fun Context.getDimensionPxFromAttr(@AttrRes attr: Int, @Dimension defValue: Int = 0): Int {
    val att = theme.obtainStyledAttributes(intArrayOf(attr))
    val value = att.getDimensionPixelSize(0, defValue)

    // The TypedArray is recycled only after the value has been read, since it must not be used
    // once returned to the pool.
    att.recycle()

    return value
}

/**
 * @param attr AttrRes for resId to get
 * @return Resource id or default value ([defValue]).
 */
@AnyRes
fun Context.getResIdFromAttr(@AttrRes attr: Int, @AnyRes defValue: Int = 0): Int {
    val typedValue = TypedValue()
    // resolveAttribute returns false when the theme lacks the attribute, and then defValue is
    // returned.
    return if (theme.resolveAttribute(attr, typedValue, true)) typedValue.resourceId else defValue
}
