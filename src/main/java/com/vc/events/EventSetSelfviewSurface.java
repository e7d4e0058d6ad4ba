/*
 * Passes the self-view surface object to listeners by reference, fixed at construction.
 */
package com.vc.events;

import com.vc.gui.views.opengl.GFXSelfviewSurface;

/** The self-view surface was created. */
public class EventSetSelfviewSurface {
    public final GFXSelfviewSurface Surface;

    public EventSetSelfviewSurface(GFXSelfviewSurface Surface) {
        this.Surface = Surface;
    }
}
