/*
 * One flag set at construction; true means the reaction icon is not in its default position.
 */
package com.vc.events;

/** Moves the reaction icon. */
public class EventPositionIconReaction {
    public final boolean NotDefaultPosition;

    public EventPositionIconReaction(boolean NotDefaultPosition) {
        this.NotDefaultPosition = NotDefaultPosition;
    }
}
