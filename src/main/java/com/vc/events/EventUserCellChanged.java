package com.vc.events;

import com.vc.jnilib.data.GfxUserCell;

/** A participant's video cell changed. */
public class EventUserCellChanged {
    public final GfxUserCell Cell;

    public EventUserCellChanged(GfxUserCell Cell) {
        this.Cell = Cell;
    }
}
