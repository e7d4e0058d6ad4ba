/*
 * Wraps the new GfxLayout in a private field returned by GetLayout.
 */
package com.vc.events;

import com.vc.jnilib.data.GfxLayout;

/** The video layout changed. */
public class EventGfxLayout {
    private final GfxLayout mLayout;

    public EventGfxLayout(GfxLayout layout) {
        mLayout = layout;
    }

    public GfxLayout GetLayout() {
        return mLayout;
    }
}
