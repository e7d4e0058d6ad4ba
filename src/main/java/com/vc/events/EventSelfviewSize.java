/*
 * Describes the self-view with a rectangle, a moving flag and an integer mode; GetSize turns the
 * rectangle into a VideoSize.
 */
package com.vc.events;

import android.graphics.Rect;

import com.vc.hwlib.video.VideoSize;

public class EventSelfviewSize
{
    public Rect Rectangle;
    public boolean Moving;
    public int SelfviewMode;

    public EventSelfviewSize(Rect rectangle, boolean Moving, int selfviewMode)
    {
        Rectangle = new Rect();
        Rectangle = rectangle;
        this.Moving = Moving;
        this.SelfviewMode = selfviewMode;
    }

    public VideoSize GetSize()
    {
        // Width and height are read from the stored Rect directly, so a rectangle must have been
        // supplied.
        return new VideoSize(Rectangle.width(), Rectangle.height());
    }
}
