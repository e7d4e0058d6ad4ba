/*
 * Estimates the navigation bar's size on the default display as the gap between the real screen
 * size and the size usable by the app. A width gap (side bar) is checked before a height gap
 * (bottom bar). With no gap, or no window manager, a zero Point is returned.
 */
package com.vc.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.vc.model.VCEngine;

public class SnackbarHeightSolver {

    public static Point getNavigationBarSize() {
        Context context = VCEngine.appInfo().getAppCtx();
        Point appUsableScreenSize = getAppUsableScreenSize(context);
        Point realScreenSize = getRealScreenSize(context);

        // For example, a real size of 2340x1080 with usable 2208x1080 gives Point(132, 1080). A
        // real size of 1080x2340 with usable 1080x2208 skips this branch and gives Point(1080,
        // 132).
        if (appUsableScreenSize.x < realScreenSize.x) {
            return new Point(realScreenSize.x - appUsableScreenSize.x, appUsableScreenSize.y);
        }

        if (appUsableScreenSize.y < realScreenSize.y) {
            return new Point(appUsableScreenSize.x, realScreenSize.y - appUsableScreenSize.y);
        }

        return new Point();
    }

    private static Point getAppUsableScreenSize(Context context) {
        Point size = new Point();
        Display display = getDefaultDisplay(context);

        if (display != null) {
            // getSize leaves out system decorations such as the navigation bar, while getRealSize
            // includes them, which is what creates the gap.
            display.getSize(size);
        }

        return size;
    }

    private static Point getRealScreenSize(Context context) {
        Point size = new Point();
        Display display = getDefaultDisplay(context);

        if (display != null) {
            display.getRealSize(size);
        }

        return size;
    }

    private static Display getDefaultDisplay(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // With no window manager both sizes stay 0x0, so getNavigationBarSize finds no gap.
        if (windowManager == null) {
            return null;
        }

        return windowManager.getDefaultDisplay();
    }
}
