/*
 * Tints drawables with a color resolved through getColorAttr from a color resource, and recolors
 * the stroke or fill of a view's GradientDrawable background. The object also implements
 * ThemeChangeListener.
 */
package com.vc.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.prilavel.media.R
import com.vc.gui.logic.ThemeChangeListener
import com.vc.model.VCEngine

object DrawableHelper : ThemeChangeListener {
    fun getColoredDrawable(drawable: Drawable, @ColorRes color: Int): Drawable {
        // SRC_IN keeps the drawable's alpha shape but replaces its colors; the passed instance
        // itself is changed and returned.
        drawable.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            getColorAttr(color),
            BlendModeCompat.SRC_IN
        )
        return drawable
    }

    fun getColoredDrawable(@DrawableRes drawableId: Int, @ColorRes color: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(VCEngine.appInfo().appCtx, drawableId)
        // When the lookup yields null, tinting is skipped and null is returned.
        drawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            getColorAttr(color),
            BlendModeCompat.SRC_IN
        )
        return drawable
    }

    fun changeStrokeColor(view: View, @ColorInt color: Int) {
        // mutate lets this view's background change without altering others sharing its state; a
        // null or non-GradientDrawable background throws.
        val drawable = view.background.mutate() as GradientDrawable
        drawable.setStroke(view.context.resources.getDimension(R.dimen.two_dip).toInt(), color)
        view.background = drawable
    }

    fun changeSolidColor(view: View, @ColorInt color: Int) {
        val drawable = view.background.mutate() as GradientDrawable
        drawable.setColor(color)
        view.background = drawable
    }
}
