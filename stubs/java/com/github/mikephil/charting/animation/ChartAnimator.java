/*
 * Stand-in for MPAndroidChart's ChartAnimator (the real library is not served by the registry
 * here). Only the members this app calls. No animation is run: both phases stay at 1, so every
 * value is drawn at its full height.
 */
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public float getPhaseY() {
        return mPhaseY;
    }
}
