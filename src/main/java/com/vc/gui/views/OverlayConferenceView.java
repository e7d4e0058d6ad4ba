/*
 * A FrameLayout that adds conference-overlay callbacks with empty bodies, so calling them on this
 * class does nothing. The constructors only pass through to FrameLayout, and subclasses can
 * override the hooks to react to participant count, video switches, screen capture, the actions
 * list and pausing.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class OverlayConferenceView extends FrameLayout {
    public OverlayConferenceView(Context context) {
        super(context);
    }

    public OverlayConferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayConferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OverlayConferenceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void interlocutorCountUpdated(int count) {
    }
    public void onSwitchToInterlocutorVideo() {}
    public void onSwitchToPreview() {}
    public void onScreenCaptureSwitched(boolean isActivated) {}
    public void showConferenceActionsList() {}
    public void hideConferenceActionsList() {}
    public void onPause() {}
}
