/*
 * Holds an icon URL together with a modification time and a bitmap, each kept in an atomic holder
 * so that threads can set and read them without locks.
 */
package com.vc.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class WebIcon {
    public final String url;
    private final AtomicLong modifedDate = new AtomicLong();
    private final AtomicReference<Bitmap> bitmap = new AtomicReference<>();



    public WebIcon(String url) {
        this.url = url;
    }







    /**
     * Returns null for a null or empty list; in every other case it returns the first entry
     * regardless of size or URL, so the order in which icons were added decides the pick.
     */
    public static WebIcon getAppropriateIcon(ArrayList<WebIcon> icons) {
        if (icons == null || icons.size() == 0) return null;

        if (icons.size() == 1) return icons.get(0);

        return icons.get(0);
    }





    public void load() {
    }








    //getters setters
    public long getModifedDate() {
        return modifedDate.get();
    }

    public void setModifedDate(long modifedDate) {
        this.modifedDate.set(modifedDate);
    }

    public Bitmap getBitmap() {
        return bitmap.get();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap.set(bitmap);
    }

    @Override
    public String toString() {
        return "WebIcon [url=" + url + ", bitmap=" + bitmap + "]";
    }

}
