/*
 * A TCFileEntry for a photo or video that adds pixel width and height, plus either an orientation
 * or a duration.
 */
package com.vc.data.chat.Files;

import android.net.Uri;

public class TCMediaEntry extends TCFileEntry {

    public final int orientation;
    public final int duration;
    public final int width;
    public final int height;
    public final boolean isPhoto;

    public TCMediaEntry(boolean isPhoto, Uri fileUri, int id, int bucketId, String bucketName,
                        String caption, String FullPath, long date,
                        long size, String mimeType, int orientationOrDur, int width, int height) {
        super(fileUri, id, bucketId, bucketName, caption, FullPath, date, size, mimeType);
        this.isPhoto = isPhoto;
        // The shared orientationOrDur argument becomes the orientation of a photo or the duration
        // of a video, and the other field is set to -1.
        if(isPhoto) {
            this.orientation = orientationOrDur;
            this.duration = -1;
        } else {
            this.orientation = -1;
            this.duration = orientationOrDur;
        }
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
