package com.vc.events;

import com.vc.jnilib.data.GfxLayout;

/** The video layout changed. */
public class EventGfxLayout {
    public final GfxLayout Layout;

    public EventGfxLayout(GfxLayout Layout) {
        this.Layout = Layout;
    }
}
