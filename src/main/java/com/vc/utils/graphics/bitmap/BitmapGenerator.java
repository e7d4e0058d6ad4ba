/*
 * Renders text or drawables into ARGB_8888 bitmaps, using a Resources object supplied at
 * construction whose display metrics turn dp text sizes into pixels. textToBitmap measures the
 * ellipsized text, sizes a bitmap from its bounds plus padding, fills the background and then
 * draws the text. The drawableToBitmap overloads all end in the Rect variant, which hands back a
 * BitmapDrawable's own bitmap and renders any other drawable at its intrinsic size. resToBitmap
 * first loads the drawable through the application context.
 */
package com.vc.utils.graphics.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.vc.app.App;

/**
 * Генерация bitmap по различным данным.
 */
public class BitmapGenerator {

    /**
     * Used only for the display metrics that convert dp text sizes to pixels.
     */
    private final Resources mResources;

    public BitmapGenerator(Resources resources) {
        this.mResources = resources;
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public Bitmap textToBitmap(String text, float textSize, int textColor,
                               int backgroundColor, int textPaddingLeft, int textPaddingTop,int textPaddingRight, int textPaddingBottom,
                               float shadowRadioX, float shadowRadioY, float shadowRadioZ, int shadowColor, int maxLineWidth) {
        TextPaint textPaint = new TextPaint();

        // textSize acts only as a threshold: above 3.999 the paint gets 24dp, above 0.999 it gets
        // 22dp, and anything lower keeps the TextPaint default size.
        if (textSize > 3.999F) {
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0F, mResources.getDisplayMetrics()));
        } else if (textSize > 0.999F) {
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22.0F, mResources.getDisplayMetrics()));
        }

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setShadowLayer(shadowRadioX, shadowRadioY, shadowRadioZ, shadowColor);

        // Ellipsizing before measuring makes the bitmap width follow the shortened text; a zero or
        // negative maxLineWidth leaves the text whole.
        if (maxLineWidth > 0) {
            text = (String) TextUtils.ellipsize(text, textPaint, maxLineWidth, TextUtils.TruncateAt.END);
        }

        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // For text bounds of 80x20 px and padding of 4 on each side, the bitmap is 88x28.
        int width = bounds.width() + textPaddingLeft + textPaddingRight;
        int height = bounds.height() + textPaddingTop + textPaddingBottom;

        ColorDrawable backgroundDrawable = new ColorDrawable(backgroundColor);
        backgroundDrawable.setBounds(0, 0, width, height);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        backgroundDrawable.draw(canvas);
        // The baseline sits at top padding plus bounds height, which is 4 + 20 = 24 in the example
        // above.
        canvas.drawText(text, textPaddingLeft, textPaddingTop + bounds.height(), textPaint);

        return bitmap;
    }

    public Bitmap resToBitmap(int resId) {
        return drawableToBitmap(ContextCompat.getDrawable(App.appInfo().getAppCtx(), resId),null);
    }

    public Bitmap drawableToBitmap(Drawable drawable) {
        return drawableToBitmap(drawable, null);
    }

    public Bitmap drawableToBitmap(Drawable drawable, int left, int top, int right, int bottom) {
        return drawableToBitmap(drawable, new Rect(left, top, right, bottom));
    }

    public Bitmap drawableToBitmap(Drawable drawable, Rect rectBound) {
        if (rectBound != null){
            drawable.setBounds(rectBound);
        }
        // A BitmapDrawable returns the bitmap it already holds instead of a newly drawn one.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Other drawables are drawn into a new bitmap sized from their intrinsic width and height.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
