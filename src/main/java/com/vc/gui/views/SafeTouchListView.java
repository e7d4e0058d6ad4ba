package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView of the menu dialogs. The menu can change its adapter while a touch is in flight; a
 * touch that then points past the new item list is dropped instead of crashing the dialog.
 */
public class SafeTouchListView extends ListView {

    public SafeTouchListView(Context context) {
        super(context);
    }

    public SafeTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeTouchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IndexOutOfBoundsException | IllegalStateException e) {
            return false;
        }
    }
}
