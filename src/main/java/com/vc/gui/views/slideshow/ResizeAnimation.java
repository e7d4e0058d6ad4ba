/*
 * Animates a view's layout width and height from one size to another over 170 ms by rewriting its
 * layout params on each frame.
 */
package com.vc.gui.views.slideshow;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

public class ResizeAnimation extends Animation {
    private final float mToHeight;
    private final float mToWidth;
    private final float mFromHeight;
    private final float mFromWidth;
    private final View mView;

    public ResizeAnimation(View view, float fromWidth, float fromHeight, float toWidth, float toHeight) {
        mToHeight = toHeight;
        mToWidth = toWidth;
        mFromHeight = fromHeight;
        mFromWidth = fromWidth;
        mView = view;
        setDuration(170);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: going from 300 to 495, time 0.5 gives 397.5, which the int cast
        // truncates to 397.
        float height =
                (mToHeight - mFromHeight) * interpolatedTime + mFromHeight;
        float width = (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;
        // The cast requires the view's parent to be a RelativeLayout; other params types throw
        // ClassCastException.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mView.getLayoutParams();
        p.height = (int) height;
        p.width = (int) width;
        // Requesting layout on each frame is what makes the new size take effect.
        mView.requestLayout();
    }
}
