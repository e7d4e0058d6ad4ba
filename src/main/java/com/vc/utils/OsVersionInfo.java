/*
 * Static checks that compare Build.VERSION.SDK_INT with fixed API levels. Each is true on its
 * level and on every later one.
 */
package com.vc.utils;

import android.os.Build;

/** Checks of the running Android version. */
public final class OsVersionInfo {

    private OsVersionInfo() {
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJellyBeanMR2() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean hasLolliPop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * True from API 26 on.
     */
    public static boolean hasO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
