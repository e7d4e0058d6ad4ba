/*
 * Builds a background drawable of exactly width by height pixels. It tiles a pattern drawable,
 * chosen by call type or saved theme, over a bitmap large enough to cover that area, then crops
 * the top-left part. get runs the steps in a fixed order: it picks the source, stores the tile
 * counts in the two fields, sizes the bitmap from those counts, draws the tiles, then crops.
 */
package com.vc.gui.patterns

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.prilavel.media.R
import com.vc.data.preference.PreferencesManager
import com.vc.model.VCEngine

class PatternBackground(
    private val width: Int,
    private val height: Int,
) {
    /**
     * Written by calculatePatterns and read by createBitmap and drawDrawableOnCanvas, so
     * calculatePatterns must run before both.
     */
    private var horizontalPatterns = 1
    private var verticalPatterns = 1

    fun get(isForAudioCall: Boolean): BitmapDrawable? {
        // If either dimension is zero, get returns null instead of building a bitmap.
        if (width != 0 && height != 0) {
            val drawableSource = getDrawableSource(isForAudioCall) ?: return null
            calculatePatterns(drawableSource)
            val bitmap = createBitmap(drawableSource)
            drawDrawableOnCanvas(drawableSource, bitmap)
            val resultBitmap = BitmapDrawable(VCEngine.appInfo().appCtx.resources, bitmap)
            val appCtx = VCEngine.appInfo().appCtx
            return getCroppedBitmapDrawable(resultBitmap, appCtx)
        }
        return null
    }

    private fun getDrawableSource(isForAudioCall: Boolean): Drawable? {
        val context = VCEngine.appInfo().appCtx ?: return null
        // Audio calls always use the dark pattern; otherwise the dark pattern is used only when
        // the saved theme equals "THEME_DARK".
        return if (isForAudioCall) {
            ContextCompat.getDrawable(context, R.drawable.chat_background_pattern_dark)
        }
        else if (PreferencesManager(context).getSavedTheme(true) == "THEME_DARK") {
            ContextCompat.getDrawable(context, R.drawable.chat_background_pattern_dark)
        } else {
            ContextCompat.getDrawable(context, R.drawable.chat_background_pattern_light)
        }
    }

    private fun calculatePatterns(source: Drawable) {
        // Integer division plus one always covers the area. For example, a width of 1080 and a
        // tile width of 400 give 1080 / 400 + 1 = 3 tiles, 1200 px wide. An exact multiple still
        // adds one spare tile.
        horizontalPatterns = width / source.intrinsicWidth + 1
        verticalPatterns = height / source.intrinsicHeight + 1
    }

    private fun createBitmap(source: Drawable): Bitmap {
        return Bitmap.createBitmap(
            source.intrinsicWidth * horizontalPatterns,
            source.intrinsicHeight * verticalPatterns,
            Bitmap.Config.ARGB_8888
        )
    }

    private fun drawDrawableOnCanvas(source: Drawable, bitmap: Bitmap) {
        val canvas = Canvas(bitmap)
        for (i in 0 until horizontalPatterns) {
            for (j in 0 until verticalPatterns) {
                // Moves the single drawable to column i, row j before each draw, so the tiles sit
                // edge to edge.
                source.setBounds(
                    source.intrinsicWidth * i,
                    source.intrinsicHeight * j,
                    source.intrinsicWidth * i + source.intrinsicWidth,
                    source.intrinsicHeight * j + source.intrinsicHeight
                )
                source.draw(canvas)
            }
        }
    }

    private fun getCroppedBitmapDrawable(inputDrawable: BitmapDrawable, context: Context): BitmapDrawable {
        val bitmap = inputDrawable.bitmap
        // The output has the requested size. Drawing at 0,0 keeps the top-left region and drops
        // the overflow on the right and bottom, such as the extra 120 px in the 1200 px example.
        val croppedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(croppedBitmap)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return BitmapDrawable(context.resources, croppedBitmap)
    }
}
