/*
 * Carries one mutable boolean, set once by the constructor.
 */
package com.vc.events;

public class EventRenderStarted
{
    public boolean Started;

    public EventRenderStarted(boolean started)
    {
        Started = started;
    }
}
