/*
 * Holds a preview image's bytes, pixel size and MIME type; the array is stored as given, not
 * copied.
 */
package com.vc.jnilib.data;

public class FilePreviewJni {
    public String GetMimeType() {
        return mime_type;
    }

    public final byte[] image;
    public final int height;
    public final int width;
    public final String mime_type;

    public FilePreviewJni(final byte[] image, final int width, final int height, final String mime_type){
        this.image = image;
        this.width = width;
        this.height = height;
        this.mime_type = mime_type;
    }
}
