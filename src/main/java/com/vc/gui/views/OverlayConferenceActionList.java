package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The column of action buttons shown beside the conference overlay. */
public class OverlayConferenceActionList extends LinearLayout {

    public OverlayConferenceActionList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public OverlayConferenceActionList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
