/*
 * Stand-in for MPAndroidChart's Transformer (the real library is not served by the registry
 * here). Only the members this app calls: maps chart values (x, y) to pixels in the content
 * rectangle, y growing upwards, and back.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;

public class Transformer {

    protected final ViewPortHandler mViewPortHandler;
    protected final Matrix mValueToPixel = new Matrix();
    private final Matrix mPixelToValue = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /**
     * Fits the value range [xMin, xMin + deltaX] x [yMin, yMin + deltaY] into the content
     * rectangle. A zero range is treated as 1 so the matrix stays invertible.
     */
    public void prepareMatrixValuePx(float xMin, float deltaX, float deltaY, float yMin) {
        float dx = deltaX == 0f || Float.isNaN(deltaX) || Float.isInfinite(deltaX) ? 1f : deltaX;
        float dy = deltaY == 0f || Float.isNaN(deltaY) || Float.isInfinite(deltaY) ? 1f : deltaY;
        float scaleX = mViewPortHandler.contentWidth() / dx;
        float scaleY = mViewPortHandler.contentHeight() / dy;
        mValueToPixel.reset();
        mValueToPixel.postTranslate(-xMin, -yMin);
        mValueToPixel.postScale(scaleX, -scaleY);
        mValueToPixel.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
        if (!mValueToPixel.invert(mPixelToValue)) {
            mPixelToValue.reset();
        }
    }

    /** The value-to-pixel matrix itself (not a copy). */
    public Matrix getValueToPixelMatrix() {
        return mValueToPixel;
    }

    /** Maps pairs of (x, y) values to pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        mValueToPixel.mapPoints(pts);
    }

    /** Maps a path drawn in values to pixels, in place. */
    public void pathValueToPixel(Path path) {
        path.transform(mValueToPixel);
    }
}
