package com.vc.utils.graphics;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/** Reads a photo's orientation from its EXIF data. */
public final class ExifReader {

    private ExifReader() {
    }

    /** Clockwise rotation in degrees (0, 90, 180 or 270); 0 when the file has no orientation. */
    public static int getExifDegree(File file) {
        try {
            final ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            return exif.getRotationDegrees();
        } catch (IOException e) {
            return 0;
        }
    }
}
