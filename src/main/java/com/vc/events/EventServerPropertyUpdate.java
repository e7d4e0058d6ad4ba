/*
 * Carries one int, FieldMask, set at construction; the class itself does not decode it.
 */
package com.vc.events;

/** Server properties changed. */
public class EventServerPropertyUpdate {
    public final int FieldMask;

    public EventServerPropertyUpdate(int FieldMask) {
        this.FieldMask = FieldMask;
    }
}
