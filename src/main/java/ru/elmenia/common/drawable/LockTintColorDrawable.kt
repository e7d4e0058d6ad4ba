/*
 * Wraps a drawable and ignores every later setTintList call, so a tint applied before wrapping
 * stays in place.
 */
package ru.elmenia.common.drawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableWrapper

class LockTintColorDrawable(dr: Drawable) : DrawableWrapper(dr) {
    override fun setTintList(tint: ColorStateList?) {
        // do no change
    }
}
