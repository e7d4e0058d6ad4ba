/*
 * Carries the tapped participant's id, the tap coordinates as ints and the cell's bounds as an
 * android.graphics.Rect.
 */
package com.vc.events;

import android.graphics.Rect;

/** A long tap on a participant's cell. */
public class EventConferenceLongTap {
    public final String PeerId;
    public final int X;
    public final int Y;
    public final Rect Rect;

    public EventConferenceLongTap(String PeerId, int X, int Y, Rect Rect) {
        this.PeerId = PeerId;
        this.X = X;
        this.Y = Y;
        this.Rect = Rect;
    }
}
