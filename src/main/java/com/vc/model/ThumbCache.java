/*
 * Int-keyed bitmap cache backed by a SparseArray, preloaded with the no-preview drawable under key
 * -1.
 */
package com.vc.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.prilavel.media.R;

public class ThumbCache {

    private final int STUB_IMAGE_KEY = -1;

    private final SparseArray<Bitmap> thumbCache;

    public ThumbCache() {
        this.thumbCache = new SparseArray<>();
        Bitmap stub = BitmapFactory.decodeResource(VCEngine.appInfo().getAppCtx().getResources(), R.drawable.no_preview, null);
        thumbCache.put(STUB_IMAGE_KEY, stub);
    }

    public void clearAll() {
        // Also removes the stub, so get(-1) returns null after clearing.
        thumbCache.clear();
    }

    public Bitmap get(int id) {
        return thumbCache.get(id);
    }

    public void put(int id, Bitmap bitmap) {
        thumbCache.put(id, bitmap);
    }

    public boolean contains(int id) {
        // An id mapped to a null bitmap counts as absent here.
        return thumbCache.get(id) != null;
    }
}
