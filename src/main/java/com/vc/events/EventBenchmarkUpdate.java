package com.vc.events;

/** The engine's benchmark value changed. */
public class EventBenchmarkUpdate {
    public final float Value;

    public EventBenchmarkUpdate(float Value) {
        this.Value = Value;
    }
}
