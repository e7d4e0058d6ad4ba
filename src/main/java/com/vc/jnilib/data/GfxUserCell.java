/*
 * Holds one video cell of a layout: an id, the cell, video and UI rectangles, and a z-order.
 */
package com.vc.jnilib.data;

import android.graphics.Rect;

public class GfxUserCell
{
    public String Id = "";
    public Rect CellZone = new Rect();
    public Rect VideoZone = new Rect();
    public boolean IsCellPortrait = false;
    public boolean IsVideoPortrait = false;
    public Rect UIZone = new Rect();
    public int ZOrder = 0;


    public GfxUserCell() {}

    public GfxUserCell(String s) { Id = s; }

    public GfxUserCell(String id, Rect cell, Rect video, Rect ui, int zOrder)
    {
        Id = id;
        CellZone = cell;
        VideoZone = video;
        // A rectangle counts as portrait only when it is strictly taller than wide, so 480x640
        // gives true and a square gives false. The flags are not recomputed if the public
        // rectangles change later.
        IsCellPortrait = (CellZone.width() < CellZone.height());
        IsVideoPortrait = (VideoZone.width() < VideoZone.height());
        UIZone = ui;
        ZOrder = zOrder;
    }
}
