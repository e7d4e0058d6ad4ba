/*
 * Carries the clicked item's selected flag and its position index, both stored as given.
 */
package com.vc.events;

/** A media item was clicked. */
public class EventMediaItemClick {
    public final boolean Selected;
    public final int defPosition;

    public EventMediaItemClick(boolean Selected, int defPosition) {
        this.Selected = Selected;
        this.defPosition = defPosition;
    }
}
