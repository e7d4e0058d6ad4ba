/*
 * Carries one int, FieldMask, set at construction; the class does not decode it.
 */
package com.vc.events;

/** User properties changed. */
public class EventUserPropertyUpdate {
    public final int FieldMask;

    public EventUserPropertyUpdate(int FieldMask) {
        this.FieldMask = FieldMask;
    }
}
