/*
 * Converts dimension resources, dp and pt values into whole pixel counts, mostly through the
 * application context's resources supplied by VCEngine. Every method adds 0.5 before the int cast,
 * which rounds non-negative results to the nearest pixel, e.g. 30.6 becomes 31.
 */
package com.vc.utils.convertvalues;

import android.content.Context;
import android.util.TypedValue;

import com.vc.model.VCEngine;

public class MeasurementsHelper {

    public static int dimenToPx(int id){
        return (int) (VCEngine.appInfo().getAppCtx().getResources().getDimension(id) + 0.5f);
    }

    /**
     * Density comes from the app's current display metrics; e.g. at a density factor of 2.0, 15 dp
     * gives 30.5, which truncates to 30.
     */
    public static int dpToPx(int dp) {
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (float) dp,
                        VCEngine.appInfo().getAppCtx().getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * Same rounding as the other overload, but reads resources from the given context.
     */
    public static int dimenToPx(Context context, int id){
        return  (int) (context.getResources().getDimension(id) + 0.5f);
    }

    public static int getDimension(int id){
        return  (int) (VCEngine.appInfo().getAppCtx().getResources().getDimension(id) + 0.5);
    }

    /**
     * Uses a caller-supplied dpi instead of display metrics; e.g. 10 dp at 240 dpi gives 10 * 1.5
     * + 0.5 = 15.5, so 15.
     */
    public static int dpToPx(int dp, int screenDensity) {
        // (160 Dpi - standard density)
        return  (int) (dp * (screenDensity / 160.f) + 0.5);
    }

    public static int ptToPx(int pt) {
        return (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PT, (float) pt,
                VCEngine.appInfo().getAppCtx().getResources().getDisplayMetrics()) + 0.5f);
    }


}
