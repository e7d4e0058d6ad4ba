package com.vc.gui.views.zoom_image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view drawn through a matrix, so that a ZoomImageAttacher can zoom and pan its image.
 */
public class ZoomImageView extends AppCompatImageView {

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }
}
