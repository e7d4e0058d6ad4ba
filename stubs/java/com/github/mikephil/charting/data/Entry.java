/*
 * Stand-in for MPAndroidChart's Entry (the real library is not served by the registry here).
 * Only the members this app calls: one point (x, y) with an optional payload.
 */
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private float y;
    private Object data;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    /** Integer y, as this app's callers pass whole measurements. */
    public Entry(float x, int y) {
        this(x, (float) y);
    }

    /** Integer y with a payload, as this app's callers pass whole measurements. */
    public Entry(float x, int y, Object data) {
        this(x, (float) y, data);
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "Entry(x=" + x + ", y=" + y + ")";
    }
}
