/*
 * Applies a tint list to a drawable, then locks it against later tint lists.
 */
package ru.elmenia.common.drawable

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

fun Drawable.lockTintColor(tintList: ColorStateList): Drawable {
    return this.mutate().run {
        // The tint must be set before wrapping, because the wrapper drops setTintList calls.
        DrawableCompat.setTintList(this, tintList)
        LockTintColorDrawable(this)
    }
}
