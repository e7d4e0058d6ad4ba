package com.vc.events;

/** The remote side asked to rotate the picture. */
public class EventRotateDevice {
    public final int Angle;

    public EventRotateDevice(int Angle) {
        this.Angle = Angle;
    }
}
