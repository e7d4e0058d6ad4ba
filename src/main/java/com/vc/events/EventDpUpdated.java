package com.vc.events;

import android.graphics.Bitmap;

/** A participant picture was updated. */
public class EventDpUpdated {
    public final Bitmap Dp;

    public EventDpUpdated(Bitmap Dp) {
        this.Dp = Dp;
    }
}
