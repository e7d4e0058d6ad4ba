package com.vc.gui.logic;

/**
 * Brush widths available for drawing over the conference, in pixels.
 */
public enum OverlayViewCanvasBrushSizeConfig {
    BRUSH_1(4),
    BRUSH_2(8),
    BRUSH_3(16),

    ;

    private final int size;

    OverlayViewCanvasBrushSizeConfig(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
