/*
 * Carries the newly selected participant's video cell, fixed at construction; null is not
 * rejected.
 */
package com.vc.events;

import com.vc.jnilib.data.GfxUserCell;

/** The selected participant changed. */
public class EventUserSelectionChanged {
    public final GfxUserCell Cell;

    public EventUserSelectionChanged(GfxUserCell Cell) {
        this.Cell = Cell;
    }
}
