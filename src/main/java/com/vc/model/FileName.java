/*
 * Builds file names for saved images and videos. Each name is a kind prefix, a local time stamp,
 * an optional suffix and the extension of a source name, and both public factories share one
 * private builder.
 */
package com.vc.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Names for media files the app saves: a kind prefix, the time, a suffix and the source's extension. */
public final class FileName {

    private static final String IMAGE_PREFIX = "IMG_";
    private static final String VIDEO_PREFIX = "VID_";

    private FileName() {
    }

    public static String createForImage(String sourceName, String suffix) {
        return create(IMAGE_PREFIX, sourceName, suffix);
    }

    public static String createForVideo(String sourceName, String suffix) {
        return create(VIDEO_PREFIX, sourceName, suffix);
    }

    private static String create(String prefix, String sourceName, String suffix) {
        // Locale.US keeps the stamp's digits ASCII on any device locale. The stamp has one-second
        // resolution, so equal arguments in the same second give the same name.
        final String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String extension = "";
        if (sourceName != null) {
            final int dot = sourceName.lastIndexOf('.');
            if (dot >= 0) {
                // The extension keeps its dot and starts at the last dot: "clip.final.mp4" gives
                // ".mp4". A null name or one without a dot adds none.
                extension = sourceName.substring(dot);
            }
        }
        return prefix + stamp + (suffix == null ? "" : suffix) + extension;
    }
}
