/*
 * Carries no data; only its type distinguishes it from other events.
 */
package com.vc.events;

public class EventHeadersHide {
    public EventHeadersHide() {}
}
