/*
 * Five brush palette entries, each holding a color resource id rather than a resolved color value,
 * which getColor returns.
 */
package com.vc.gui.logic;

import com.prilavel.media.R;

/**
 * Colors available in the brush palette.
 */
public enum OverlayViewCanvasBrushColorConfig {
    BRUSH_1(R.color.BackgroundBlackColor),
    BRUSH_2(R.color.Accent_2),
    BRUSH_3(R.color.TextBlueColor),
    BRUSH_4(R.color.Green_Conferendo),
    BRUSH_5(R.color.OrangeRed),

    ;

    private final int color;

    OverlayViewCanvasBrushColorConfig(int color) {
        this.color = color;
    }

    public int getColor(){
        return color;
    }
}
