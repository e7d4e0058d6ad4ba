/*
 * Limits and checks for images: the accepted MIME types, the maximum side length, the maximum side
 * ratio and the byte-size thresholds used by ImageCompressor.
 */
package com.vc.gui.logic.view;

public class ImageContract {
    public static final int MAX_IMAGE_SIDE_PX = 1280;
    public static final int MAX_COMPRESSED_PREVIEW_SIZE_IN_BYTE = 1000; // 1 KB
    public static final int MAX_COMPRESSED_FILE_SIZE = 300000; // 300 kb

    public static final int ASPECT_RATIO_LIMIT = 20;
    public final static String MIME_WEBP = "image/webp";
    public final static String MIME_JPEG = "image/jpeg";
    public final static String MIME_JPG = "image/jpg";

    /**
     * mime must be non-null, and matching is exact and case-sensitive.
     */
    public static boolean validMime(String mime) {
        return mime.equals(MIME_JPEG) || mime.equals(MIME_JPG) || mime.equals(MIME_WEBP);
    }

    public static boolean aspectRatioExceedsLimit(int width, int height) {
        boolean exceedsLimit = true;
        // Integer division truncates the ratio: 41x2 gives 20 and passes, 42x2 gives 21 and
        // exceeds; a zero or negative side always counts as exceeding.
        if (width > 0 && height > 0) {
            if (width > height) {
                exceedsLimit = !(width / height <= ASPECT_RATIO_LIMIT);
            } else {
                exceedsLimit = !(height / width <= ASPECT_RATIO_LIMIT);
            }
        }
        return exceedsLimit;
    }

    public static boolean sidesExceedLimit(int width, int height) {
        return width > MAX_IMAGE_SIDE_PX || height > MAX_IMAGE_SIDE_PX;
    }

    public static boolean sizeExceedLimit(long size) {
        // size is multiplied by 1000 before the 300000 comparison, so any size above 300 exceeds.
        long sizeInByte = size * 1000;
        return sizeInByte > MAX_COMPRESSED_FILE_SIZE;
    }


}
