/*
 * Static helpers that read the default display through the application context. They report the
 * current rotation, display metrics, the full physical screen size, and flags derived from these
 * such as small screen height, plus diagnostic strings and a DisplayInfo snapshot. The physical
 * size comes from a RealScreenSize strategy fixed in the static initializer to RealScreenSize17.
 * That class calls Display.getRealSize on API 17 and above and reads the raw width and height by
 * reflection below that. getDisplayMetrics gives the usable area, which DisplayInfo compares with
 * the real size.
 */
package com.vc.hwlib.display;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.vc.model.VCEngine;
import com.vc.utils.convertvalues.MeasurementsHelper;
import com.vc.utils.log.AppLogger;

import java.lang.reflect.Method;

public class DeviceScreenInfo {
    /**
     * Degree values returned by OrientationToAngle for the four Surface rotation constants.
     */
    public static final int ANGEL_0 = 0;
    public static final int ANGEL_90 = 90;
    public static final int ANGEL_180 = 180;
    public static final int ANGEL_270 = 270;

    /**
     * Display rotation in degrees; toInt returns the degree number and not the Surface constant.
     */
    public enum ScreenRotation {
        DEG0	(0),
        DEG90	(90),
        DEG180	(180),
        DEG270	(270);

        private final int value;

        ScreenRotation(int value) {
            this.value = value;
        }

        public int toInt() { return this.value; }

        /**
         * Maps each Surface rotation constant to its degree value; any other value keeps the DEG0
         * default.
         */
        public static ScreenRotation getCurrentScreenRotation() {
            Display display = ((WindowManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int rotation = display.getRotation();
            ScreenRotation sor = ScreenRotation.DEG0;

            switch (rotation){
                case Surface.ROTATION_0:{
                    sor = ScreenRotation.DEG0;
                }break;
                case Surface.ROTATION_90:{
                    sor = ScreenRotation.DEG90;
                }break;
                case Surface.ROTATION_180:{
                    sor = ScreenRotation.DEG180;
                }break;
                case Surface.ROTATION_270:{
                    sor = ScreenRotation.DEG270;
                }break;
            }

            return sor;
        }

        /**
         * Lookup by degrees, not by name: any angle other than 0, 90, 180 or 270, for example -90
         * or 360, yields DEG0 instead of throwing.
         */
        public static ScreenRotation valueOf(int angle) {
            for (ScreenRotation a : ScreenRotation.values())
                if (a.toInt() == angle) return a;
            return ScreenRotation.DEG0;
        }
    }
    /**
     * Device density names:
     ldpi: 120
     mdpi: 160
     tvdpi: 213
     hdpi: 240
     xhdpi: 320
     xxhdpi: 480
     xxxhdpi: 640
     */
    public static class ScreenDensity
    {
        public final String name;
        public final int density;

        public ScreenDensity(String name, int density)
        {
            this.name = name;
            this.density = density;
        }
    }

    /**
     * Density buckets walked by getAllScreenSizesInPixels; each density is the DisplayMetrics dpi
     * constant for that bucket.
     */
    public static ScreenDensity[] SCREEN_DENSITIES =
            {
                    new ScreenDensity("ldpi", DisplayMetrics.DENSITY_LOW),
                    new ScreenDensity("mdpi", DisplayMetrics.DENSITY_MEDIUM),
                    new ScreenDensity("tvdpi", DisplayMetrics.DENSITY_TV),
                    new ScreenDensity("hdpi",DisplayMetrics.DENSITY_HIGH),
                    new ScreenDensity("xhdpi",DisplayMetrics.DENSITY_XHIGH),
                    new ScreenDensity("xxhdpi",DisplayMetrics.DENSITY_XXHIGH),
                    new ScreenDensity("xxxhdpi",DisplayMetrics.DENSITY_XXXHIGH)
            };


    /**
     * Reference sizes in dp, width first, each converted to pixels for every density bucket.
     */
    private static final ScreenSize[] screenSizeArr =
            {
                    //426X320dp : A smallest screen size intended for general use with small screen smartphones.
                    new ScreenSize("small",426, 320),
                    //470X320dp: A smallest screen size intended for general use with standard screen smartphones.
                    new ScreenSize("normal",470,320),
                    //640X480dp: A smallest screen size intended for general use with standard screen smartphones and tablets.
                    new ScreenSize("large",640,480),
                    // 960X720dp: A smallest screen size intended for general use with large screen tablets.
                    new ScreenSize("xlarge",960,720),
            };

    private static class ScreenSize
    {
        public final String name;
        public final int widthInDp;
        public final int heightInDp;

        public ScreenSize(String name, int widthInDp, int heightInDp)
        {
            this.name = name;
            this.widthInDp = widthInDp;
            this.heightInDp = heightInDp;
        }
    }

    /**
     * Builds one header line per reference size, followed by one tab-indented line per density
     * with the width and height passed through dpToPx. With 4 sizes and 7 densities that makes 4
     * headers and 28 pixel lines.
     */
    public static String getAllScreenSizesInPixels() {
        StringBuilder ss = new StringBuilder();

        for (int screenSize = 0; screenSize < screenSizeArr.length; screenSize++ ) {
            ss.append(screenSizeArr[screenSize].name).append(" ").append(screenSizeArr[screenSize].widthInDp).append("dp X ").
            append(screenSizeArr[screenSize].heightInDp).append("dp\n");

            for(int density = 0; density < SCREEN_DENSITIES.length; density++) {
                ss.append("\t").append(SCREEN_DENSITIES[density].name).append(" ").append(MeasurementsHelper.dpToPx(screenSizeArr[screenSize].widthInDp, SCREEN_DENSITIES[density].density)).
                        append("px X ").append(MeasurementsHelper.dpToPx(screenSizeArr[screenSize].heightInDp, SCREEN_DENSITIES[density].density)).append("px\n");
            }
        }
        return ss.toString();
    }

    /**
     * Masking screenLayout with SCREENLAYOUT_SIZE_MASK keeps only the size class, so the printed
     * value is 1 to 4 for small to xlarge, or 0 when undefined.
     */
    public static String getScreenInfo() {
        DisplayMetrics metrics = getDisplayMetrics();
        Configuration cc = VCEngine.appInfo().getAppCtx().getResources().getConfiguration();
        int screenLayout = cc.screenLayout;
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        return "screen layout = "+screenLayout+" xdpi = " + metrics.xdpi + " ydpi = " + metrics.ydpi
                + " densityDpi = " + metrics.densityDpi + " scaledDensity = " + metrics.scaledDensity + " density = " + metrics.density
                + " heightPixels="+ metrics.heightPixels + " widthPixels=" + metrics.widthPixels + " configuration = "+ cc;
    }

    /**
     * Every display read in this class goes through this default display.
     */
    @SuppressWarnings("deprecation")
    public static Display getDefaultDisplay() {
        return ((WindowManager)VCEngine.appInfo().getAppCtx().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }


    private static final String TAG = DeviceScreenInfo.class.getSimpleName();
    private static final float SMALL_SCREEN_HEIGHT_FACTOR = 4.f;


    /**
     * Divides the height in pixels by dpToPx(100) and calls the screen small when the ratio is
     * below 4. For example, if dpToPx(100) is 300, a 1000px height gives 3.33 and is small, while
     * 1200px gives exactly 4.0 and is not. A zero or negative width or height returns false
     * without logging.
     */
    public static boolean isSmallScreenHeight() {
        DisplayMetrics oDisplayMetrics = getDisplayMetrics();

        int height = oDisplayMetrics.heightPixels;
        int width = oDisplayMetrics.widthPixels;

        // Screen height is small when it is less than SMALL_SCREEN_HEIGHT_FACTOR * 100dp
        boolean smallScreenHeightFlag = false;

        if( height > 0 && width > 0 ) {
            // The float cast keeps the fraction, so a ratio of 3.9 is not truncated before it is
            // compared with 4.
            float fHeightFactor = (float) height / MeasurementsHelper.dpToPx(100);
            AppLogger.i(TAG, "relativeHeight = " + fHeightFactor + " " + DeviceScreenInfo.getScreenInfo());
            if( fHeightFactor < SMALL_SCREEN_HEIGHT_FACTOR ) {
                smallScreenHeightFlag = true;
            }
        }

        return smallScreenHeightFlag;
    }

    /**
     * Strategy for the full screen size in pixels, including areas outside the usable metrics.
     */
    interface RealScreenSize {
        Point getRealSize();
    }

    /**
     * Returns the metrics size; the static initializer never selects it.
     */
    private static class RealScreenSizeImpl implements RealScreenSize {
        @Override
        public Point getRealSize() {
            DisplayMetrics oDisplayMetrics = getDisplayMetrics();
            // The view size, not the entire screen.
            return new Point(oDisplayMetrics.widthPixels, oDisplayMetrics.heightPixels);
        }
    }

    /**
     * Looks up the height method first and then invokes width before height. A failure during the
     * lookups leaves (0, 0), and a failure while invoking height leaves (width, 0).
     */
    @TargetApi(11)
    private static class RealScreenSize11 implements RealScreenSize {
        @Override
        public Point getRealSize() {
            Display display = getDefaultDisplay();
            int realWidth = 0;
            int realHeight = 0;

            try {
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                realWidth = (Integer) Display.class.getMethod("getRawWidth").invoke(display);
                realHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception ex) {
                // raw size is not available, keep what was read so far
            }

            return new Point(realWidth, realHeight);
        }
    }

    @TargetApi(17)
    private static class RealScreenSize17 implements RealScreenSize {
        @Override
        public Point getRealSize() {
            Display display = getDefaultDisplay();
            Point pointOfScreenSize = new Point();
            // Below API 17 the raw values are read by reflection, and any failure resets both
            // coordinates to 0, so callers never get only one side filled.
            if(Build.VERSION.SDK_INT >= 17) {
                display.getRealSize(pointOfScreenSize);
            }else {
                try {
                    Method mGetRawH = Display.class.getMethod("getRawHeight");
                    Method mGetRawW = Display.class.getMethod("getRawWidth");
                    pointOfScreenSize.x = (Integer) mGetRawW.invoke(display);
                    pointOfScreenSize.y = (Integer) mGetRawH.invoke(display);
                } catch (Exception ignored) {
                    pointOfScreenSize.x = 0;
                    pointOfScreenSize.y = 0;
                }
            }
            return pointOfScreenSize;
        }
    }

    /**
     * Fixed once at class load; every getRialSize call goes through it.
     */
    private final static RealScreenSize GET_REAL_SIZE_IMPL;

    static {
        GET_REAL_SIZE_IMPL = new RealScreenSize17();
    }

    public static Point getRialSize() {
        return GET_REAL_SIZE_IMPL.getRealSize();
    }

    /**
     * Compares the shorter real side with sizeInDp converted to pixels, so orientation does not
     * change the answer. A (0, 0) size from failed reflection counts as small.
     */
    public static boolean isSmallScreen(int sizeInDp){
        Point realSize = getRialSize();
        return Math.min(realSize.x, realSize.y) < MeasurementsHelper.dpToPx(sizeInDp);
    }

    /**
     * A new DisplayMetrics is filled on each call, so the result is a snapshot that does not
     * follow later rotation.
     */
    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics oDisplayMetrics = new DisplayMetrics();
        getDefaultDisplay().getMetrics(oDisplayMetrics);
        return oDisplayMetrics;
    }

    /**
     * Immutable snapshot of the usable and real sizes. screeSizeEquals compares the two "WxH"
     * strings, so a usable 1080x2220 against a real 1080x2340 gives false.
     */
    public static final class DisplayInfo {
        public final int widthPixels;
        public final int heightPixels;
        public final int realWidthPixels;
        public final int realHeightPixels;
        public final int densityDpi;
        public final String displayFullInfo;
        public final String displaySize;
        public final String displayRealSize;
        public final boolean screeSizeEquals;

        public DisplayInfo(int widthPixels, int heightPixels, int realWidthPixels, int realHeightPixels, int densityDpi, String displayFullInfo) {
            super();
            this.widthPixels = widthPixels;
            this.heightPixels = heightPixels;
            this.realWidthPixels = realWidthPixels;
            this.realHeightPixels = realHeightPixels;
            this.densityDpi = densityDpi;
            this.displayFullInfo = displayFullInfo;

            StringBuffer sb = new StringBuffer();

            sb.append(widthPixels).append('x').append(heightPixels);
            this.displaySize = sb.toString();

            // Clears the shared buffer so the real size is not appended after the usable size.
            sb.setLength(0);
            sb.append(realWidthPixels).append('x').append(realHeightPixels);

            this.displayRealSize = sb.toString();
            this.screeSizeEquals = this.displaySize.equals(this.displayRealSize);
        }
    }

    /**
     * Combines the current metrics, the real size and the getScreenInfo text into one DisplayInfo.
     */
    public static DisplayInfo getFullInfo() {
        DisplayMetrics oDisplayMetrics = getDisplayMetrics();
        Point realSize = getRialSize();
        return new DisplayInfo(oDisplayMetrics.widthPixels,
                               oDisplayMetrics.heightPixels,
                               realSize.x,
                               realSize.y,
                               oDisplayMetrics.densityDpi,
                               getScreenInfo());
    }

    /**
     * Surface constants 0, 1 and 2 map to 0, 90 and 180 degrees; every other value, not just
     * ROTATION_270, falls to 270.
     */
    public static int OrientationToAngle(int orientation) {
        switch (orientation) {
            case Surface.ROTATION_0:
                return ANGEL_0;
            case Surface.ROTATION_90:
                return ANGEL_90;
            case Surface.ROTATION_180:
                return ANGEL_180;
            default:
                return ANGEL_270;
        }
    }
}
