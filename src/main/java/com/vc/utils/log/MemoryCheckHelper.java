/*
 * Builds memory diagnostics for the log. printDrawableInfo and printBitmapInfo combine an optional
 * label, the estimated pixel size of the object and the current Java heap figures from
 * getMemoryInfo into one info-level AppLogger line. getDeviceMemory reads the device total from
 * /proc/meminfo, and haveNotMinMemory compares that total against a fixed threshold. Sizes are
 * divided by ONE_K so they print in kilobytes.
 */
package com.vc.utils.log;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Class for helping memory debugging
 *
 */

public class MemoryCheckHelper {

    public static final int ONE_K = 1024;
    private static final String TAG = "MemoryCheckHelper";

    //=============== дравабле ================================
    public static void printDrawableInfo(Drawable drawable) {
        printDrawableInfo(true, null, drawable);
    }

    /**
     * This overload always passes a null label.
     */
    public static void printDrawableInfo(boolean isPrintInfo, Drawable drawable) {
        printDrawableInfo(isPrintInfo, null, drawable);
    }

    /**
     * When isPrintLog is false nothing is built, so the heap query is skipped as well.
     */
    public static void printDrawableInfo(boolean isPrintLog, String drawableName, Drawable drawable) {
        if (isPrintLog) {
            StringBuilder drawableInfo = getDrawableInfo(drawable, drawableName);
            AppLogger.i(TAG, drawableInfo.toString());
        }
    }

    private static StringBuilder getDrawableInfo(Drawable drawable, String drawableName) {
        StringBuilder drawableInfo = new StringBuilder();
        // добавили мнемоническое имя
        if (drawableName != null) {
            drawableInfo.append(drawableName).append(" ");
        }

        // добавили размер в памяти
        if (drawable != null) {
            int dWidth = drawable.getIntrinsicWidth();
            int dHeight = drawable.getIntrinsicHeight();
            // The estimate assumes 4 bytes per pixel: a 100x50 drawable gives 100 * 50 * 4 / 1024
            // = 19Kb after integer division.
            drawableInfo.append("drawable size = ").append(dWidth).append('x').append(dHeight).
                    append(" ").append((dWidth * dHeight * 4) / ONE_K).append("Kb ");
        } else {
            // A null drawable still gets the heap figures appended after this marker.
            drawableInfo.append("drawable = null ");
        }

        // добавили информацию о хипе
        drawableInfo.append(getMemoryInfo());
        return drawableInfo;
    }

    //=============== битмап ================================
    public static void printBitmapInfo(Bitmap bitmap) {
        printBitmapInfo(true, null, bitmap);
    }

    public static void printBitmapInfo(boolean isPrintLog, String bitmapName, Bitmap bitmap) {
        if (isPrintLog) {
            StringBuilder bitmapInfo = getBitmapInfo(bitmap, bitmapName);
            AppLogger.i(TAG, bitmapInfo.toString());
        }
    }

    private static StringBuilder getBitmapInfo(Bitmap bitmap, String bitmapName) {
        StringBuilder drawableInfo = new StringBuilder();
        // добавили мнемоническое имя
        if (bitmapName != null) {
            drawableInfo.append(bitmapName).append(" ");
        }

        // добавили размер в памяти
        if (bitmap != null) {
            int dWidth = bitmap.getWidth();
            int dHeight = bitmap.getHeight();
            // Bitmap size comes from the actual row stride times the height, so any padding in
            // each row is counted; 400 rows of 1600 bytes give 640000 / 1024 = 625Kb.
            drawableInfo.append("bitmap size = ").append(dWidth).append('x').append(dHeight).
                    append(" ").append((bitmap.getRowBytes() * bitmap.getHeight()) / ONE_K).append("Kb ");
        } else {
            drawableInfo.append("bitmap = null ");
        }

        // добавили информацию о хипе
        drawableInfo.append(getMemoryInfo());
        return drawableInfo;
    }

    //================= device info ==========================================

    /**
     * @return in format "Memory info [used = ...Kb free = ...Kb total = ...Kb max = ...Kb ]"
     */
    public static StringBuilder getMemoryInfo() {
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        int totalMemory = (int) Runtime.getRuntime().totalMemory();
        int freeMemory = (int) Runtime.getRuntime().freeMemory();
        // Used memory is total minus free: with 8 MB total and 2 MB free, used prints as 6144Kb.
        int usedMemory = totalMemory - freeMemory;
        StringBuilder diagnostic = new StringBuilder();
        diagnostic.append("Memory info [used = ").append(usedMemory / ONE_K).append("Kb free = ").
                append(freeMemory / ONE_K).
                append("Kb total = ").append(totalMemory / ONE_K).append("Kb max = ").append(maxMemory / ONE_K).append("Kb ]");
        return diagnostic;
    }

    /*
     * @return the last number on the first line of /proc/meminfo (total memory in kB), 0 on read error
     */
    public static int getDeviceMemory() {
        int deviceMemory = 0;
        try {
            //Read /proc/meminfo
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");

            String load = reader.readLine();

            // Get the Number value from the string
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(load);
            String value = "";
            // Each find overwrites value, so the last digit run on the first line wins; for
            // "MemTotal: 2048000 kB" that is 2048000.
            while (m.find()) {
                value = m.group(1);
            }
            reader.close();
            deviceMemory = Integer.parseInt(value);
        } catch (IOException ex) {
            // On a read error the method returns the initial 0.
            AppLogger.printStackTraceI(ex);
        }
        return deviceMemory;
    }

    public static boolean haveNotMinMemory() {
        // The threshold is in the kB units of /proc/meminfo; a 0 result from a failed read also
        // counts as below it.
        if (getDeviceMemory() < 512000) {
            return true;
        } else {
            return false;
        }
    }
}
