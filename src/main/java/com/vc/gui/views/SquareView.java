/*
 * A view that always measures itself as a square whose side is the smaller of the two sizes
 * offered by its parent.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// Vertical and horizontal square
public class SquareView extends View {
    public SquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Spec modes are ignored, so a width of 300 and a height of 200 give a 200 by 200 view.
        int finalValue = Math.min(width, height);

        setMeasuredDimension(finalValue, finalValue);
    }
}
